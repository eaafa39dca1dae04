/*
 * Builds a one-line call summary for a phone number from the device call log and publishes it as
 * Compose state. fetchSummary queries the log on an IO coroutine, and buildCallSummary tallies
 * calls and seconds for today, this week and this month. A randomly chosen variant (call count,
 * duration or monthly duration) is then turned into text by filling the caller's name into a
 * template. Results reach the shared state only through setResult, which writes on the main
 * dispatcher; the state stays Content until a result arrives.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.call_summary

import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import androidx.compose.runtime.mutableStateOf
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class CallSummaryRepository(val context: Context) {

    /**
     * Holds Content while pending, Success with the summary text, or Failure with no payload.
     */
    val state = mutableStateOf<Resource<String>>(Resource.Content())

    private fun setResult(success: Boolean, text: String?) {
        // Switches to the main dispatcher so the Compose state is written on the main thread, even
        // though fetchSummary runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            if (success && text != null) {
                state.value = Resource.Success(text)
            } else {
                state.value = Resource.Failure(null)
            }
        }
    }

    fun fetchSummary(number: String, cdcName: String, aftercallName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var callLogInfoData: CallLogInfoData
            try {

                // The shown name falls back from the after-call name to the cdc name; if both are
                // blank, the raw number is shown.
                var shownName = aftercallName
                if (shownName.isBlank()) {
                    if (cdcName.isBlank()) {
                        shownName = number
                    } else {
                        shownName = cdcName
                    }
                }
                val args = arrayOf(number)
                // Fetches duration, date and type only for calls matching the given number, newest
                // first; buildCallSummary depends on this order to stop early.
                val cursor = context.applicationContext.contentResolver.query(
                    CallLog.Calls.CONTENT_URI,
                    arrayOf(
                        CallLog.Calls.DURATION,
                        CallLog.Calls.DATE,
                        CallLog.Calls.TYPE
                    ),
                    CallLog.Calls.NUMBER + " in(?)",
                    args,
                    CallLog.Calls.DATE + " DESC"
                )
                if (cursor == null) {
                    setResult(false, null)
                    return@launch
                }
                // Pick which summary variant to show: 0 = count, 1 = duration, 2 = monthly duration
                var random = (0..2).random()

                callLogInfoData = buildCallSummary(cursor)
                // A zero monthly total forces the count variant. A monthly total of 1000 seconds
                // or more rules out the monthly variant and falls back to count or duration, or to
                // count alone when the duration is not positive.
                if (callLogInfoData.monthlyDurationValue == 0) {
                    random = 0
                }
                else if (random == 2 && callLogInfoData.monthlyDurationValue >= 1000) {

                    random = if (callLogInfoData.duration > 0) {
                        (0..1).random()
                    } else {
                        0
                    }
                }

                if (random == 0) {
                    val counter = callLogInfoData.counter
                    val stringProvidingFun = callLogInfoData.getTimeSpanLabel(context)

                    // The template's xxx placeholder is replaced case-sensitively by the shown
                    // name, and the count is appended.
                    if (stringProvidingFun != null && counter != -1) {
                        setResult(
                            true,
                            stringProvidingFun.replace("xxx", shownName, false) + counter
                        )
                    }
                } else if (random == 1) {
                    val duration = callLogInfoData.duration
                    val stringProvidingFun = callLogInfoData.getCounterLabel(context)
                    if (stringProvidingFun != null && duration != -1) {
                        setResult(
                            true,
                            stringProvidingFun.replace("xxx", shownName, false) + formatDuration(
                                duration
                            )
                        )
                    }
                } else if (random == 2) {
                    // The monthly variant uses a fixed string resource rather than a label from
                    // the summary data.
                    val durationCalculation = callLogInfoData.monthlyDurationValue
                    if (durationCalculation != -1) {
                        setResult(
                            true, context.getString(AppResources.AppStrings.call_summary_monthly_text)
                                .replace("xxx", shownName, false) + formatDuration(durationCalculation)
                        )
                    }
                } else {
                    setResult(false, null)
                }
                cursor.close()
            } catch (e: Exception) {
                // Any exception during the query or formatting publishes Failure.
                setResult(false, null)
            }
        }
    }

    /**
     * Walks the newest-first cursor and puts each call into one bucket: after today's midnight,
     * after this week's Monday, or after the first of the month. It sums seconds per bucket.
     */
    private fun buildCallSummary(cursor: Cursor): CallLogInfoData {
        cursor.moveToPosition(-1)

        val durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION)
        val dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE)

        val todayCalendar = Calendar.getInstance()
        todayCalendar[Calendar.HOUR_OF_DAY] = 0
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0

        val oneWeekCalendar = Calendar.getInstance()
        oneWeekCalendar.timeInMillis = todayCalendar.timeInMillis
        oneWeekCalendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY

        val oneMonthCalendar = Calendar.getInstance()
        oneMonthCalendar.timeInMillis = todayCalendar.timeInMillis
        oneMonthCalendar[Calendar.DAY_OF_MONTH] = 1

        var dailyCounter = 0
        var weeklyCounter = 0
        var monthlyCounter = 0
        var dailyDurationValue = 0
        var weeklyDurationValue = 0
        var monthlyDurationValue = 0
        val calls: ArrayList<Long> = ArrayList()

        // Calls are sorted newest first; stop at the first call older than this month
        var i = true
        // The loop ends at the first call older than the month start, or at the first call outside
        // a bucket that already holds more than 6000 calls.
        while (cursor.moveToNext() && i) {
            val callDate = cursor.getLong(dateIndex)
            val callDuration = cursor.getInt(durationIndex)
            calls.add(callDate)

            val callCalendar = Calendar.getInstance()
            callCalendar.timeInMillis = callDate

            when {
                callCalendar.after(todayCalendar) -> {
                    dailyDurationValue += callDuration
                    dailyCounter++
                }
                dailyCounter > 6000 -> {
                    i = false
                }
                callCalendar.after(oneWeekCalendar) -> {
                    weeklyDurationValue += callDuration
                    weeklyCounter++
                }
                weeklyCounter > 6000 -> {
                    i = false
                }
                callCalendar.after(oneMonthCalendar) -> {
                    monthlyDurationValue += callDuration
                    monthlyCounter++
                }
                else -> {
                    i = false
                }
            }

        }

        // Sets the label range: two or more calls today allow 0..2, two or more earlier this week
        // allow 0..1, otherwise only 0.
        val maxRandomRange: Int = if (dailyCounter > 1) 2 else if (weeklyCounter > 1) 1 else 0
        val timeSpanIndicator = (0..maxRandomRange).random()

        // Counts and durations are passed cumulatively; with 2 calls today, 3 earlier this week
        // and 1 earlier this month, the counts are 2, 5 and 6.
        return CallLogInfoData(
            timeSpanIndicator,
            dailyCounter,
            dailyCounter + weeklyCounter,
            dailyCounter + weeklyCounter + monthlyCounter,
            dailyDurationValue,
            weeklyDurationValue + dailyDurationValue,
            weeklyDurationValue + dailyDurationValue + monthlyDurationValue
        )
    }


    /**
     * Formats seconds as zero-padded minutes and seconds, so 125 gives 02:05 and 754 gives 12:34.
     * Zero or negative gives 00:00, and minutes are not capped, so 6000 gives 100:00.
     */
    private fun formatDuration(duration: Int): String {
        if (duration <= 0) {
            return "00:00"
        }
        val minutes = duration / 60
        val seconds = duration % 60
        var s = ""
        s = if (minutes < 1) {
            s + "00:"
        } else if (minutes in 1..9) {
            "${s}0$minutes:"
        } else {
            "$s$minutes:"
        }
        s = if (seconds == 0) {
            "${s}00"
        } else if (seconds in 1..9) {
            s + "0" + seconds
        } else {
            s + seconds
        }
        return s
    }
}
