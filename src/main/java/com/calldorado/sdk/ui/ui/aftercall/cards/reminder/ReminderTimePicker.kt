/*
 * Builds a three-wheel picker for day, hour and five-minute step, and turns the chosen wheel
 * positions into epoch milliseconds. The init block inflates the layout, attaches listeners, fills
 * the wheels, positions them through showSelectedTime and reports the starting value. After that,
 * every wheel selection reports through onChange. computeSelectedMillis and showSelectedTime map
 * in opposite directions, so the label lists and the minute step of 5 must stay aligned between
 * them.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.aigestudio.wheelpicker.WheelPicker
import com.calldorado.sdk.databinding.WheelPickerBaseBinding
import com.calldorado.sdk.util.SdkDeviceUtils

import java.util.Calendar

/**
 * onChange gets the starting value once during init, then a freshly computed value after every
 * wheel selection.
 */
class ReminderTimePicker (val context: Context, selectedMillis: Long, onChange: (Long) -> Unit) {
    /**
     * Only showSelectedTime writes this field; values computed from wheel selections go to
     * onChange but are not stored here.
     */
    var selectedMillis: Long = 0
    /**
     * buildDayLabels makes dayCount - 2 labels, so the day wheel holds 28 entries starting today.
     */
    private val dayCount = 30

    /**
     * Stays null if no LayoutInflater is available. In that case no wheels are shown and onChange
     * is never called from init.
     */
    private var binding: WheelPickerBaseBinding? = null
    var container = FrameLayout(context)

    // Bounds tracked in each wheel's c() callback; moved by one step when a position passes them
    private var dayMax = 86
    /**
     * Example: once a scrolled position exceeds 86, dayMax becomes 172 and dayMin becomes 0. These
     * bounds are read only inside the scroll callbacks.
     */
    private var dayMin = -dayMax
    private var dayStep = dayMax
    private var hourMax = 86
    private var hourMin = -hourMax
    private var hourStep = hourMax
    private var minuteMax = 86
    private var minuteMin = -minuteMax
    private var minuteStep = minuteMax

    init {
        this.selectedMillis = selectedMillis
        container = FrameLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The safe cast makes a missing inflater skip the whole setup instead of throwing.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.let {
            binding = WheelPickerBaseBinding.inflate(it)
            binding?.datePicker?.setOnWheelChangeListener(object:
                WheelPicker.OnWheelChangeListener{
                override fun onWheelScrollStateChanged(position: Int) {
                }

                override fun onWheelScrolled(position: Int) {
                    if(position > dayMax) {
                        dayMax += dayStep
                        dayMin += dayStep
                    }else if(position < dayMin){
                        dayMax -= dayStep
                        dayMin -= dayStep
                    }
                }

                // Any single wheel selection recomputes the time from all three wheels' current
                // positions.
                override fun onWheelSelected(position: Int) {
                    onChange(computeSelectedMillis())
                }
            })
            binding?.hourPicker?.setOnWheelChangeListener(object:
                WheelPicker.OnWheelChangeListener{
                override fun onWheelScrollStateChanged(position: Int) {
                }

                override fun onWheelScrolled(position: Int) {
                    if(position > hourMax) {
                        hourMax += hourStep
                        hourMin += hourStep
                    }
                    else if(position < hourMin) {
                        hourMax -= hourStep
                        hourMin -= hourStep
                    }
                }

                override fun onWheelSelected(position: Int) {
                    onChange(computeSelectedMillis())
                }
            })
            binding?.minutesPicker?.setOnWheelChangeListener(object:
                WheelPicker.OnWheelChangeListener{
                override fun onWheelScrollStateChanged(position: Int) {
                }

                override fun onWheelScrolled(position: Int) {
                    if(position > minuteMax) {
                        minuteMax += minuteStep
                        minuteMin += minuteStep
                    }
                    else if(position < minuteMin) {
                        minuteMax -= minuteStep
                        minuteMin -= minuteStep
                    }
                }

                override fun onWheelSelected(position: Int) {
                    onChange(computeSelectedMillis())
                }
            })

            val days = buildDayLabels()

            // The hour labels run 00 to 23 in order, so a wheel position equals the hour of day.
            // Both computeSelectedMillis and showSelectedTime rely on this.
            val hourRange = (0..23)
            val hours = hourRange.map {
                hour -> if(hour < 10) {
                    "0$hour"
                } else {
                    hour.toString()
                }
            }

            val minDivision = 5
            // This gives 12 labels (00, 05, … 55); position × 5 gives the minute.
            val minRange = 0..59 step minDivision
            val minutes = minRange.map { "%02d".format(it) }

            binding?.datePicker?.setData(days)
            binding?.hourPicker?.setData(hours)
            binding?.minutesPicker?.setData(minutes)
            // Wheel data is already set at this point, so the selected positions fall inside the
            // lists.
            binding?.let {
                showSelectedTime(this.selectedMillis)
                container.addView(it.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The starting value is reported unrounded. For example, 10:07 is passed on as is
            // while the minute wheel shows 05.
            onChange(this.selectedMillis)
        }
    }

    /**
     * Starts from the current time, sets hour and minute, adds the day offset, and zeroes seconds;
     * milliseconds stay as they were now. Example: at 14:37:22.450 with day position 2, hour 9 and
     * minute position 3, the result is two days later at 09:15:00.450. Day position 0 with an hour
     * already passed gives a time earlier than now.
     */
    private fun computeSelectedMillis(): Long {
        val calendar = Calendar.getInstance()
        val selectedHourPosition = binding?.hourPicker?.getCurrentItemPosition()
        val selectedMinutePosition = binding?.minutesPicker?.getCurrentItemPosition()
        val selectedDayPosition = binding?.datePicker?.getCurrentItemPosition()

        // A null position only happens when binding is null; the current time is then returned
        // unchanged.
        if(selectedDayPosition == null || selectedMinutePosition == null || selectedHourPosition == null) return calendar.timeInMillis

        val selectedHour = selectedHourPosition
        val minuteDivision = 5
        val selectedMinute = selectedMinutePosition * minuteDivision

        calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
        calendar.set(Calendar.MINUTE, selectedMinute)
        // DAY_OF_YEAR addition rolls into the next month or year, so the last of the 28 days stays
        // correct across year ends.
        calendar.add(Calendar.DAY_OF_YEAR, selectedDayPosition)
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * showSelectedTime finds a date by re-formatting it with the same
     * SdkDeviceUtils.formatDayLabel. Any change to label formatting here therefore affects that
     * lookup too.
     */
    private fun buildDayLabels(): List<String> {
        val result = mutableListOf<String>()
        val calendar = Calendar.getInstance()

        for (i in 0 until dayCount - 2) {
            result.add(
                SdkDeviceUtils.formatDayLabel(
                    context,
                    calendar.timeInMillis
                )
            )

            // Advance 1 day safely over year & DST boundaries
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return result
    }

    /**
     * Maps a timestamp onto wheel positions and stores it in selectedMillis; it does not call
     * onChange.
     */
    fun showSelectedTime(timeMillis: Long) {
        selectedMillis = timeMillis

        val selectedTime = Calendar.getInstance().apply {
            timeInMillis = timeMillis
        }
        val today = Calendar.getInstance()

        val hour = selectedTime.get(Calendar.HOUR_OF_DAY)
        val minute = selectedTime.get(Calendar.MINUTE)
        val minuteDivision = 5
        // Minutes round down to the five-minute step, so minute 37 gives index 7, shown as 35.
        val minuteIndex = minute / minuteDivision

        // Today and tomorrow are matched by day-of-year number alone. Any other date is found by
        // searching the wheel for its formatted label.
        val dayIndex = when {
            selectedTime.get(
                Calendar.DAY_OF_YEAR
            ) == today.get(
                Calendar.DAY_OF_YEAR
            ) -> 0

            selectedTime.get(
                Calendar.DAY_OF_YEAR
            )-1 == today.get(
                Calendar.DAY_OF_YEAR
            ) -> 1

            else -> {
                // This gives null when binding is null, and -1 when the label is not among the 28
                // entries.
                binding?.datePicker?.getData()?.indexOf(
                    SdkDeviceUtils.formatDayLabel(
                        context,
                        selectedTime.timeInMillis
                    )
                )
            }
        }

        binding?.hourPicker?.setSelectedItemPosition(hour, false)
        binding?.minutesPicker?.setSelectedItemPosition(minuteIndex, false)
        // A null day index falls back to position 0, which is today.
        binding?.datePicker?.setSelectedItemPosition(dayIndex ?: 0, false)
    }
}
