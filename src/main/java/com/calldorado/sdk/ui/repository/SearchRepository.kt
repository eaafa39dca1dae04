/*
 * Tracks one phone call at a time from the telephony intents passed to handleIntent, works out who
 * the caller is, and keeps a stored Room row and several LiveData values in step so the call UI
 * and aftercall screens can follow along. Phone-state transitions drive the lifecycle. stop opens
 * a call record with a fresh id. updateNumber and insertNumber resolve the number through the
 * device contacts and otherwise through deleteNumber's network listener. clearState closes the
 * call, reports stats and records unanswered calls. All of this shares the companion's
 * currentCall, which is changed from the caller's thread and from IO and Default coroutines, and
 * each change is written out through updateLastCallDao. Preference flags, retention events, the
 * native field card lookup and small helpers sit beside this flow and use the same injected
 * preferences and config.
 */
package com.calldorado.sdk.ui.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calldorado.base.network.NetworkConnectivityMonitor
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.DeveloperFeatureHandler
import com.calldorado.sdk.NotificationHelper
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.localDB.dao.ContactDao
import com.calldorado.sdk.localDB.dao.IncompleteCallDao
import com.calldorado.sdk.localDB.dao.LastCallerDao
import com.calldorado.sdk.localDB.model.CallEventType
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.localDB.model.IncompleteCallHistoryModel
import com.calldorado.sdk.localDB.model.LastCallModel
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.AftercallNativeFieldCard
import com.calldorado.sdk.ui.ui.aftercall.cards.native_field.NativeFieldStyle
import com.calldorado.sdk.ui.ui.aftercall.cards.news.NewsCards
import com.calldorado.sdk.ui.ui.settings.SettingsLoadState
import com.calldorado.sdk.ui.util.Resource
import com.calldorado.sdk.util.EmergencyNumberHelper
import com.calldorado.sdk.util.SdkDeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import java.util.UUID

class SearchRepository(
    private val searchDao: ContactDao,
    private val lastCallDao: LastCallerDao,
    private val context: Context
) : KoinAccess {
    /**
     * Timer created by startCountDown; reset cancels it and reset2 drops the reference.
     */
    private var timer: CountDownTimer? = null
    /**
     * Caller photo held for the UI; stop clears it at the start of every call.
     */
    var photo: Drawable? = null
    private val newsCards: NewsCards by inject()
    private val network: NetworkConnectivityMonitor by inject()
    private val uiConfig: AfterCallUiConfig by inject()
    private val callLogDao: IncompleteCallDao by inject()
    /**
     * Starts true so the first handleIntent clears the search input; clearSearchInput sets it
     * false and clearState sets it back to true once a call ends.
     */
    private var callEnded = true
    /**
     * Last telephony state seen by handleIntent, compared with each new intent's state so that
     * only transitions start or end a call.
     */
    private var lastPhoneState = TelephonyManager.EXTRA_STATE_IDLE
    /**
     * Set to NOT_STARTED by stop and to DONE by saveSearchResult.
     */
    private var searchState = SearchState.NOT_STARTED
    var timerValue = 0L
    private var searchJob: Job? = null
    val preferences: PreferenceStore by inject()
    /**
     * Receives the contact for the current call: a blank contact from reset2 or from
     * insertNumber's empty-number path, the device contact from loadDetails, or whatever
     * saveSearchResult is given.
     */
    val searchResult = MutableLiveData<Contact>()
    val settingsLiveData: MutableLiveData<SettingsLoadState> by lazy { MutableLiveData<SettingsLoadState>() }
    /**
     * Written by stop (CallStarted) and clearState (CallEnded, then Reset); only the read-only
     * uiState view is exposed.
     */
    private val uiStateLiveData = MutableLiveData<RepositoryResult>()

    val uiState: LiveData<RepositoryResult>
        get() = uiStateLiveData

    /**
     * Registered on the call log by registerCallLogObserver. With a null handler the callback is
     * not posted to any Handler, so the work is moved to an IO coroutine. Each change asks
     * updateNumber to search again without a number, which restarts its five-second wait while the
     * current number is still empty.
     */
    private val callLogObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            CoroutineScope(Dispatchers.IO).launch {
                updateNumber(null, true)
            }
        }
    }

    /**
     * Live view of the stored last-call row; stop swaps in a new LiveData from observeLastCaller,
     * so anyone holding the earlier reference keeps observing that one.
     */
    var callerInfo: LiveData<LastCallModel> = lastCallDao.observeLastCaller()
    /**
     * Live view of the incomplete-call rows that updateNoAnswerDau inserts, updates and deletes,
     * for calls of the NO_ANSWER type.
     */
    var noAnswerCallLiveData: LiveData<IncompleteCallHistoryModel> =
        callLogDao.observeNoAnswerCall()
    /**
     * Same source as the no-answer view, for rows of the MISSED_CALL type.
     */
    var missedCallLiveData: LiveData<IncompleteCallHistoryModel> =
        callLogDao.observeMissedCall()

    enum class SearchState {
        NOT_STARTED, SEARCHING, DONE
    }

    /**
     * Sends the resolved contact to the host app as an action broadcast limited by setPackage;
     * insertNumber and saveSearchResult call it only when shouldBroadcastCall returns true. The
     * incoming flag is read from currentCall at send time, so it reflects the direction set by
     * stop.
     */
    private fun sendSearchBroadcast(contact: Contact) {
        val intent = Intent("INTENT_TO_CLIENT_SEARCH_ACTION").apply {
            // Only the host app receives the caller's name and number.
            setPackage(context.packageName)
            putExtra("INTENT_SEARCH_NAME_KEY", contact.name)
            putExtra("INTENT_SEARCH_NUMBER_KEY", contact.number)
            putExtra("INTENT_SEARCH_SPAM_KEY", contact.isSpam)
            putExtra("INTENT_TO_CLIENT_SEARCH_IS_INCOMING_KEY", isIncoming())
        }
        context.sendBroadcast(intent)
    }

    /**
     * Prefix of every error message reported through sendStat in this class.
     */
    private val logTag = "SearchRepository"

    /**
     * Looks the number up in the local contact table on the IO dispatcher. Exceptions from the
     * query are printed and turned into null. The outer catch only sees failures of withContext
     * itself, such as cancellation, and reports them as a catched_error stat before returning
     * null.
     */
    suspend fun fetchDetails(number: String): Contact? {
        return try {
            withContext(Dispatchers.IO) {
                return@withContext try {
                    searchDao.getByNumber(number)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag getContactFromLocal Exception ${e.message}")
            )
            return null
        }
    }

    /**
     * Resolves a number against the device contacts through PhoneLookup, which matches phone
     * numbers rather than exact strings. Returns null without READ_CONTACTS, for an empty number,
     * or when no row matches. Any exception inside, such as a column index of -1 or a non-numeric
     * id in toLong, is printed and also yields null.
     */
    @SuppressLint("Range")
    suspend fun loadDetails(number: String): Contact? {
        return try {
            withContext(Dispatchers.IO) {
                return@withContext try {
                    // Filled in and returned only when a row is found, so these empty strings
                    // never leave the method.
                    val contactObject = Contact(
                        name = "", number = "", uri = ""
                    )
                    if (SdkDeviceUtils.hasPermission(
                            context,
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        if (number.isNotEmpty()) {
                            // The number is URI-encoded before it is appended, so a value like
                            // "+45 12 34" keeps its plus sign and spaces inside the path segment.
                            val contactUri: Uri =
                                Uri.withAppendedPath(
                                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                    Uri.encode(number)
                                )
                            val projection = arrayOf(
                                ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID,
                                ContactsContract.PhoneLookup.NUMBER
                            )
                            val cursor =
                                context.contentResolver.query(
                                    contactUri,
                                    projection,
                                    null,
                                    null,
                                    null
                                )
                            // Only the first matching row is used.
                            if (cursor != null && cursor.moveToFirst()) {
                                val contactId: String =
                                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
                                val name: String =
                                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                                val foundNumber: String =
                                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER))
                                // The Contacts content URI with the row id appended is stored as
                                // the contact's uri; for id 42 it ends in /42.
                                val photoUri: String =
                                    ContentUris.withAppendedId(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        contactId.toLong()
                                    )
                                        .toString()
                                contactObject.name = name
                                // Spaces are stripped, so "12 34 56" is stored as "123456".
                                contactObject.number = foundNumber.replace(" ", "")
                                contactObject.uri = photoUri
                                return@withContext contactObject
                            }
                        }
                    }
                    return@withContext null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag getContactFromContentResolver Exception ${e.message}")
            )
            return null
        }
    }

    /**
     * Starts the network monitor with a ContactFetchListener for this number; insertNumber calls
     * it with the space-free number once the device contacts have no match. Nothing is returned
     * here. saveSearchResult and cancelSearch both unregister the network callback.
     */
    suspend fun deleteNumber(number: String) {
        try {
            withContext(Dispatchers.IO) {
                network.startListening(ContactFetchListener(this@SearchRepository, number))
            }
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag getContactFromServer Exception ${e.message}")
            )
        }
    }

    /**
     * Stores the isACShownToday flag; a failure is only reported as a stat.
     */
    fun setAcShownToday(b: Boolean) {
        try {
            preferences.putBoolean("isACShownToday", b)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag setACShownToday Exception ${e.message}")
            )
        }
    }

    /**
     * Reads firstAftercallStatSent, which stays false until setFirstFirebaseAftercallStatSent
     * stores true. If the read throws, ret keeps its initial false.
     */
    fun isFirstAftercallStatSent(): Boolean {
        var ret: Boolean? = false
        try {
            ret = preferences.getBoolean("firstAftercallStatSent", false)
        } catch (e: java.lang.Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag isFirstFirebaseAftercallStatSent Exception ${e.message}")
            )
        }
        return ret!!
    }


    /**
     * True until setIsFirstTimeCallDone writes false, because the read defaults to true. If the
     * read throws, ret stays false.
     */
    fun isFirstTimeCall(): Boolean {
        var ret: Boolean? = false
        try {
            ret = preferences.getBoolean("isFirstTimeCall", true)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag isFirstTimeCall Exception ${e.message}")
            )
        }
        return ret!!
    }

    fun setIsFirstTimeCallDone() {
        try {
            preferences.putBoolean("isFirstTimeCall", false)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag setIsFirstTimeCallDone Exception ${e.message}")
            )
        }
    }

    /**
     * Reads the direction that stop stored on currentCall; false if the read throws.
     */
    fun isIncoming(): Boolean {
        var r = false
        try {
            r = currentCall.isIncoming
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag isIncoming Exception ${e.message}")
            )
        }
        return r
    }

    /**
     * Empties the current number so updateNumber will accept a new one, and marks the call as not
     * ended so handleIntent clears only once per call.
     */
    fun clearSearchInput() {
        currentCall.contact.number = ""
        callEnded = false;
    }

    /**
     * Sends each retention event at most once, with one preference flag per threshold, using whole
     * days since first install. The divisor 1000*60*60*24 is 86,400,000 ms, which fits in Int, and
     * the Long division drops fractions. An install 10.5 days old gives 907,200,000 / 86,400,000 =
     * 10, so only the 7-day event fires. A first run on day 40 sends all three at once.
     */
    fun sendRetentionEvents() {
        try {
            val sevenDayReported = preferences.getBoolean("was_7_day_retention_reported", false)!!
            val fourteenDayReported = preferences.getBoolean("was_14_day_retention_reported", false)!!
            val thirtyDayReported = preferences.getBoolean("was_30_day_retention_reported", false)!!

            val millis = System.currentTimeMillis()
            // firstInstallTime is in milliseconds since the epoch, the same unit as
            // currentTimeMillis.
            val installedMillis =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val diff = millis - installedMillis
            val days = diff / (1000 * 60 * 60 * 24)

            if (days >= 7 && !sevenDayReported) {
                CalldoradoSdk.sendFirebaseEvent("cdo_7days_retention", "user_active_at_least_7days")
                preferences.putBoolean("was_7_day_retention_reported", true)
            }

            if (days >= 14 && !fourteenDayReported) {
                CalldoradoSdk.sendFirebaseEvent(
                    "cdo_14days_retention",
                    "user_active_at_least_14days"
                )
                preferences.putBoolean("was_14_day_retention_reported", true)
            }

            if (days >= 30 && !thirtyDayReported) {
                CalldoradoSdk.sendFirebaseEvent(
                    "cdo_30days_retention",
                    "user_active_at_least_30days"
                )
                preferences.putBoolean("was_30_day_retention_reported", true)
            }

        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag sendFirebaseEventCdoActiveTime Exception ${e.message}")
            )
        }

    }

    /**
     * Remote config switch, read on every call with a default of false, that gates
     * sendSearchBroadcast.
     */
    fun shouldBroadcastCall(): Boolean =
        CalldoradoSdk.getConfigBoolean(
            "cdo_app", "should_broadcast_call", false
        )

    // A call counts as completed when it was answered or lasted at least ten seconds
    fun isActive(): Boolean {
        var r = false
        try {
            // Example: a call that started at 0 ms and ended at 12,000 ms gives 12,000 ≥ 10,000,
            // so it counts even if it was never answered. The result depends on callEnded, which
            // clearState sets just before reading it.
            r = (currentCall.completedCall
                    || currentCall.callEnded - currentCall.callStarted >= 10000)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag isCompletedCall Exception ${e.message}")
            )
        }
        return r
    }

    /**
     * Replaces the shared currentCall with a new LastCallModel and publishes an empty contact.
     * Setting searchResult.value needs the main thread; on any other thread LiveData throws and
     * the catch reports it.
     */
    fun reset2() {
        try {
            timer = null
            currentCall = LastCallModel()
            searchResult.value = Contact()
        } catch (e: java.lang.Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag reset Exception ${e.message}")
            )
        }
    }

    /**
     * Accepts a number only while the current one is empty. If a number is given, or call-log
     * permission is missing, the number is stored ("" when null), persisted, and searched at once.
     * Otherwise, with permission and no number, a search is scheduled five seconds later. Once
     * currentCall has a number, both branches are skipped.
     */
    fun updateNumber(number: String?, performSearch: Boolean = true) {
        try {
            if (currentCall.contact.number.isEmpty() && (!number.isNullOrEmpty() || !SdkDeviceUtils.hasCallLogPermission(
                    context
                ))
            ) {
                currentCall.contact.number = number ?: ""
                updateLastCallDao()

                if (performSearch) {
                    // Cancels a delayed search from the second branch, which would otherwise later
                    // overwrite this result with a blank contact.
                    searchJob?.cancel()
                    CoroutineScope(Dispatchers.IO).launch {
                        insertNumber(number ?: "")
                    }
                }
            } else if (currentCall.contact.number.isEmpty() && performSearch) {
                searchJob?.cancel()
                // No number yet: wait a moment before searching
                searchJob = CoroutineScope(Dispatchers.IO).launch {
                    // Each new call cancels the pending job, so call-log changes at 0 s and 3 s
                    // push the search to 8 s. On this branch the number is null or empty, so
                    // insertNumber takes its blank path.
                    delay(5000L)
                    insertNumber(number ?: "")
                }
            }

        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag updateNumber Exception ${e.message}")
            )
        }
    }

    /**
     * Sets the flag that isFirstAftercallStatSent reads.
     */
    fun setFirstFirebaseAftercallStatSent() {
        try {
            preferences.putBoolean("firstAftercallStatSent", true)
        } catch (e: java.lang.Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag setFirstFirebaseAftercallStatSent Exception ${e.message}")
            )
        }
    }

    /**
     * Watches the call log URI and its descendants with callLogObserver. handleIntent registers it
     * when a repeated phone-state event arrives and the number is still missing. Failures are only
     * printed.
     */
    fun registerCallLogObserver() {
        try {
            context.applicationContext.contentResolver.registerContentObserver(
                CallLog.Calls.CONTENT_URI,
                true,
                callLogObserver
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes callLogObserver through the same application-context resolver that registered it.
     */
    fun unregisterCallLogObserver() {
        try {
            context.applicationContext.contentResolver.unregisterContentObserver(callLogObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by handleIntent when a call that was not idle goes off-hook. With a number present,
     * it zeroes timerValue and, one second later on the Default dispatcher, marks the call as no
     * longer ringing and persists it. With a blank number nothing changes.
     */
    fun stopSearch() {
        try {
            if (currentCall.contact.number.isNotBlank()) {
                timerValue = 0L
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        delay(1000)
                        currentCall.isRinging = false
                        updateLastCallDao()
                    } catch (e: Exception) {
                        CalldoradoSdk.sendStat(
                            "catched_error", "CDO_STAT_V7_ERROR",
                            hashMapOf("message" to "$logTag onCallPickedUp.couroutineScope.launch Exception ${e.message}")
                        )
                    }
                }

            }
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag onCallPickedUp Exception ${e.message}")
            )
        }
    }

    /**
     * Cancels the timer through reset and unregisters the network callback, as saveSearchResult
     * also does.
     */
    fun cancelSearch() {
        reset()
        network.unregisterCallback()
    }

    /**
     * Entry point for phone-state intents, where only transitions drive the call lifecycle.
     * RINGING starts an incoming call and OFFHOOK after IDLE starts an outgoing one. OFFHOOK after
     * any other state marks an answered call, and IDLE ends the call through clearState. A
     * repeated state only registers the call-log observer, and only when isPhoneStateEvent reports
     * the number still missing.
     */
    fun handleIntent(intent: Intent?, performSearch: Boolean) {
        try {
            // The first intent after a call ended clears the old number, so that updateNumber
            // below accepts the new call's number.
            if (callEnded) {
                clearSearchInput()
            }

            // incoming_number may be absent; the null is passed on and updateNumber handles it.
            val incomingNumber = intent?.extras?.getString("incoming_number")
            updateNumber(incomingNumber, performSearch)

            // A missing state is treated as IDLE.
            val state = intent?.getStringExtra(TelephonyManager.EXTRA_STATE)
                ?: TelephonyManager.EXTRA_STATE_IDLE
            if (state != lastPhoneState) {
                if (state == TelephonyManager.EXTRA_STATE_RINGING) {
                    // Example: IDLE to RINGING starts an incoming call; a later RINGING to OFFHOOK
                    // takes the inner else branch below, because the previous state is not IDLE.
                    stop(true)
                } else if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                    if (lastPhoneState == TelephonyManager.EXTRA_STATE_IDLE) {
                        stop(false)
                    } else {
                        stopSearch()
                        currentCall.completedCall = true
                        // Answering counts the call as completed regardless of how long it lasts,
                        // and isActive honours that flag.
                        updateLastCallDao()
                    }

                }
                if (state == TelephonyManager.EXTRA_STATE_IDLE) {
                    clearState()
                }
                // Stored after clearState, so the "0" that clearState writes is replaced here by
                // IDLE.
                lastPhoneState = state

            } else if (isPhoneStateEvent(intent, state)) {
                if (performSearch) {
                    registerCallLogObserver()
                }
            }


        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag resolvePhoneState Exception ${e.message}")
            )
        }
    }

    /**
     * True only for a PHONE_STATE broadcast in a non-idle state, while the current number is blank
     * and READ_CALL_LOG is held; any exception counts as false.
     */
    private fun isPhoneStateEvent(intent: Intent?, state: String): Boolean {
        return try {
            intent?.action == "android.intent.action.PHONE_STATE" && state != TelephonyManager.EXTRA_STATE_IDLE && currentCall.contact.number.isBlank() && SdkDeviceUtils.hasPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            )
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Opens a new call record. It clears the news cards and photo, resets the shared call and
     * gives it a random UUID as call id, which also becomes the SDK's custom prefix. It records
     * direction and start time, and marks the call as searching only when call-log permission is
     * held. Afterwards the stored rows are replaced, the call-started stat is sent, the timer
     * starts and CallStarted is posted.
     */
    fun stop(isIncoming: Boolean) {
        try {
            newsCards.clear()
            searchState = SearchState.NOT_STARTED
            photo = null
            // The fields below are set on the model returned by reset before currentCall is
            // pointed at it.
            val call = currentCall.reset()
            call.isSearching = SdkDeviceUtils.hasCallLogPermission(context)
            call.callId = UUID.randomUUID().toString()
            call.isIncoming = isIncoming
            call.callStarted = System.currentTimeMillis()
            // Stats sent later read this id back through getCustomPrefix.
            CalldoradoSdk.setCustomPrefix(call.callId)
            currentCall = call
            initLastCallDao()
            callerInfo = lastCallDao.observeLastCaller()
            CalldoradoSdk.sendStat(
                "cdo_call_started", "CDO_STAT_V7_CALL", hashMapOf(
                    "call_id" to CalldoradoSdk.getCustomPrefix()
                )
            )
            // When a foreground service cannot be started, the call screen is reported as not
            // shown, with the reason from the UI config.
            if (!SdkDeviceUtils.canStartForegroundService(context)) {
                sendWicNotShownEvent()
            }
            startCountDown()
            uiStateLiveData.postValue(RepositoryResult.CallStarted(isIncoming))
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag callStated Exception ${e.message}")
            )
        }
    }

    /**
     * Runs on the main dispatcher because CountDownTimer needs a thread with a Looper. An existing
     * timer is cancelled through reset before a new one replaces it.
     */
    fun startCountDown() {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (timer != null) {
                        reset()
                    }
                    timer = object : CountDownTimer(999999999999999, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                        }
                    }
                    timer?.start()
                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag startCountDown Exception ${e.message}")
            )
        }
    }

    /**
     * Reports cdo_wic_not_shown with the current call id and the settings reason from
     * AfterCallUiConfig.
     */
    private fun sendWicNotShownEvent() {
        val reason = uiConfig.settingsReason

        CalldoradoSdk.sendStat(
            "cdo_wic_not_shown", "CDO_STAT_V7_CALL", hashMapOf(
                "call_id" to CalldoradoSdk.getCustomPrefix(),
                "wic_not_shown_reason" to reason
            )
        )
    }

    /**
     * Writes the shared currentCall on an IO coroutine and returns at once. The write reads
     * currentCall when the coroutine runs, so it can include later changes, and separate launches
     * may finish in any order.
     */
    fun updateLastCallDao() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                lastCallDao.insertOrReplace(currentCall)
            } catch (e: Exception) {
                CalldoradoSdk.sendStat(
                    "catched_error", "CDO_STAT_V7_ERROR",
                    hashMapOf("message" to "$logTag updateLastCallDao Exception ${e.message}")
                )
            }
        }
    }

    /**
     * Deletes every stored row and then inserts currentCall. Both steps run in one coroutine, so
     * their order holds; stop uses this so the table starts each call with only the new call.
     */
    fun initLastCallDao() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                lastCallDao.deleteAll()
                lastCallDao.insertOrReplace(currentCall)
            } catch (e: Exception) {
                CalldoradoSdk.sendStat(
                    "catched_error", "CDO_STAT_V7_ERROR",
                    hashMapOf("message" to "$logTag initLastCallDao Exception ${e.message}")
                )
            }
        }
    }

    /**
     * Reruns the lookup on the Default dispatcher for whatever number currentCall holds.
     */
    fun searchCurrentNumber() {
        CoroutineScope(Dispatchers.Default).launch {
            insertNumber(currentCall.contact.number)
        }
    }

    /**
     * Looks the number up in the device contacts and falls back to the server search,
     * posting the result to [searchResult].
     *
     * @param number The number to search for.
     */
    suspend fun insertNumber(number: String) {
        try {
            CdoLogger.debug(logTag, "doNumberSearch: $number")
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag doNumberSearch Exception ${e.message}")
            )
            return
        }
        try {
            // A blank number ends the search at once: an empty contact is stored and posted, and
            // isSearching is cleared.
            if (number.isBlank()) {
                val contact = Contact(number = number)
                currentCall.isSearching = false
                currentCall.contact = contact
                searchResult.postValue(contact)
                updateLastCallDao()
                return
            }

            // Only the server search gets the space-free form. loadDetails receives the number as
            // given, and PhoneLookup does its own matching.
            val pureNumber = number.replace(" ", "")
            currentCall.contact.number = number
            currentCall.isSearching = true
            // isSearching is persisted as true before the lookup, so observers of the stored row
            // can see a search in progress.
            updateLastCallDao()
            val contact = loadDetails(number)
            if (contact != null) {
                currentCall.isSearching = false
                currentCall.contact = contact
                searchResult.postValue(contact)
                updateLastCallDao()
                if (shouldBroadcastCall()) sendSearchBroadcast(contact)
                return
            }

            // With no device contact the search continues through deleteNumber, and isSearching
            // stays true here.
            deleteNumber(pureNumber)
        } catch (e: Exception) {
            // On failure the bare number becomes the result, so observers still get a value and
            // isSearching is cleared.
            try {
                CdoLogger.debug(logTag, "doNumberSearch: ${e.message}")
                currentCall.isSearching = false
                currentCall.contact = Contact(number = number)
                searchResult.postValue(Contact(number = number))
                updateLastCallDao()
            } catch (e: Exception) {
                CalldoradoSdk.sendStat(
                    "catched_error", "CDO_STAT_V7_ERROR",
                    hashMapOf("message" to "$logTag doNumberSearch Exception ${e.message}")
                )
            }
        }
    }

    /**
     * Finishes a search with the given contact. It marks the state DONE, stops the network
     * callback, stores and posts the contact, persists the call and broadcasts it when enabled.
     * postValue lets this run off the main thread.
     */
    fun saveSearchResult(contact: Contact) {
        try {
            searchState = SearchState.DONE
            network.unregisterCallback()
            currentCall.isSearching = false
            currentCall.contact = contact
            searchResult.postValue(contact)
            updateLastCallDao()
            if (shouldBroadcastCall()) sendSearchBroadcast(contact)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag saveSearchResult Exception ${e.message}")
            )
        }
    }

    /**
     * Cancels the timer and zeroes timerValue. cancelSearch and clearState call it, and so does
     * startCountDown before it creates a new timer.
     */
    fun reset() {
        try {
            timer?.cancel()
            timerValue = 0L
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag cancelTimer Exception ${e.message}")
            )
        }
    }

    /**
     * Keeps the incomplete-call table up to date for a finished call; a blank number is ignored.
     * The work runs on an IO coroutine and reads isActive there. A completed call removes the
     * number's record. Any other call prunes old rows, then updates the existing record or inserts
     * a new one.
     */
    fun updateNoAnswerDau(contact: Contact) {
        try {
            if (contact.number.isBlank()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (isActive()) {
                        // Completed calls are no longer incomplete
                        val incompleteCall = callLogDao.findByNumber(contact.number)
                        if (incompleteCall != null) {
                            callLogDao.delete(incompleteCall)
                        }
                    } else {
                        callLogDao.deleteOlderThan(System.currentTimeMillis())
                        val incompleteCall = callLogDao.findByNumber(contact.number)
                        if (incompleteCall != null) {
                            // Example: a second unanswered call from a number whose record has
                            // count 1 raises it to 2 and moves its timestamp to now; the type
                            // follows the latest call.
                            incompleteCall.count = incompleteCall.count + 1
                            incompleteCall.timestamp = System.currentTimeMillis()
                            // Outgoing calls that were not completed are NO_ANSWER; incoming ones
                            // are MISSED_CALL.
                            incompleteCall.callType =
                                (if (!isIncoming()) CallEventType.NO_ANSWER else CallEventType.MISSED_CALL).value
                            callLogDao.update(incompleteCall)
                        } else {
                            callLogDao.insert(
                                IncompleteCallHistoryModel(
                                    number = contact.number,
                                    uri = contact.uri,
                                    name = contact.name,
                                    callType = (if (!isIncoming()) CallEventType.NO_ANSWER else CallEventType.MISSED_CALL).value
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    CalldoradoSdk.sendStat(
                        "catched_error", "CDO_STAT_V7_ERROR",
                        hashMapOf("message" to "$logTag updateNoAnswerDau.courutineScope.launch Exception ${e.message}")
                    )
                }
            }
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error", "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag updateNoAnswerDau Exception ${e.message}")
            )
        }
    }

    /**
     * Cold flow that emits Loading first, then Success with a card built by reflection or
     * Failure(null). The reflective lookup runs in the collector's context each time the flow is
     * collected.
     */
    fun getNativeField(style: NativeFieldStyle): Flow<Resource<AftercallNativeFieldCard>> = flow {
        emit(Resource.Loading())
        // The host app supplies its native field views in the package com.calldorado.app.
        val className = if (style == NativeFieldStyle.LIGHT_NATIVE_FIELD) "com.calldorado.app.MyCustomView"
        else "com.calldorado.app.MyExpandedCustomView"
        // The class needs a public constructor taking a Context and must be an
        // AftercallNativeFieldCard. A missing class, a missing constructor or a failed cast all
        // end in Failure(null).
        val card = try {
            Class.forName(className).getConstructor(Context::class.java).newInstance(context) as AftercallNativeFieldCard
        } catch (e: Exception) {
            null
        }
        emit(if (card != null) Resource.Success(card) else Resource.Failure(null))
    }

    fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /** The call log's cached name for the current number ("" when there is none). */
    data class SearchedCallLog(val cachedName: String)

    /**
     * Reads the call log's cached name for the current number. A blank number or missing call-log
     * permission returns an empty name without a query.
     */
    @SuppressLint("Range")
    fun searchedCallLog(): SearchedCallLog {
        val number = currentCall.contact.number
        if (number.isBlank() || !SdkDeviceUtils.hasCallLogPermission(context)) return SearchedCallLog("")
        /**
         * Exact string match on the stored number, newest entry first, so the name comes from the
         * most recent call with that number. The query runs on the calling thread.
         */
        context.contentResolver.query(
            CallLog.Calls.CONTENT_URI, arrayOf(CallLog.Calls.CACHED_NAME), "${CallLog.Calls.NUMBER} = ?",
            arrayOf(number), "${CallLog.Calls.DATE} DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) return SearchedCallLog(cursor.getString(0).orEmpty())
        }
        return SearchedCallLog("")
    }

    companion object {

        /**
         * Shared by every instance and accessed from the main thread and from IO and Default
         * coroutines. stop and reset2 replace it; other methods change its fields in place.
         */
        var currentCall = LastCallModel()

        /**
         * Returns the SearchRepository held by the SDK's Koin container.
         */
        fun getInstance(): SearchRepository = CalldoradoSdk.getKoin().get()
    }

    /**
     * Ends the current call. It works out whether the aftercall UI may show and why not, and sends
     * the call-ended stat. It then stops the timer, stamps the end time, decides completion,
     * persists the row, updates the incomplete-call table and publishes CallEnded followed by
     * Reset.
     */
    fun clearState() {
        try {
            try {
                val aftercallAllowed = uiConfig.shouldShowCallInfo
                val afterCallMode = uiConfig.isAftercallEnabled
                val hasOverlayPermissions = SdkDeviceUtils.hasOverlayPermission(context)
                val currentCallNumberIsEmergency =
                    EmergencyNumberHelper.INSTANCE.isEmergencyNumber(context, currentCall.contact.number)
                val sdkInitialized = CalldoradoSdk.isSdkInitialized()
                val callBlocked = (DeveloperFeatureHandler.statusFlow.value)
                val canShowAfterCall = SdkDeviceUtils.canStartForegroundService(context)

                val callEndedReason: String
                // The UI is allowed only when every condition holds; when any fails, the when
                // below records the first matching reason, in its order.
                val shouldShowInCallUI =
                    aftercallAllowed && hasOverlayPermissions && afterCallMode != AfterCallUiConfig.AfterCallMode.DISABLED && !currentCallNumberIsEmergency && !sdkInitialized && canShowAfterCall
                val params = hashMapOf(
                    "call_id" to CalldoradoSdk.getCustomPrefix(),
                    "can_show_aftercall" to shouldShowInCallUI.toString()
                )
                if (!shouldShowInCallUI) {
                    // Example: with overlay permission granted but aftercall settings off, the
                    // reason is "settings". With both missing it is "no overlay and settings",
                    // because that branch is checked first.
                    when {
                        !hasOverlayPermissions && !aftercallAllowed -> {
                            callEndedReason = "no overlay and settings"
                            params["no_aftercall_reason"] = callEndedReason
                        }
                        !hasOverlayPermissions -> {
                            callEndedReason = "no overlay"
                            params["no_aftercall_reason"] = callEndedReason

                        }
                        !aftercallAllowed -> {
                            callEndedReason = "settings"
                            params["no_aftercall_reason"] = callEndedReason
                        }
                        afterCallMode == AfterCallUiConfig.AfterCallMode.DISABLED -> {
                            callEndedReason = "disabled from dora"
                            params["no_aftercall_reason"] = callEndedReason
                        }
                        currentCallNumberIsEmergency -> {
                            callEndedReason = "emergency call"
                            params["no_aftercall_reason"] = callEndedReason
                        }
                        // Reaching this point means the earlier checks passed; sdkInitialized and
                        // callBlocked from DeveloperFeatureHandler decide between this branch and
                        // "call blocked".
                        !sdkInitialized && !callBlocked -> {
                            if (!canShowAfterCall) {
                                callEndedReason = "cant start foreground service"
                                params["no_aftercall_reason"] = callEndedReason
                            } else {
                                callEndedReason = "unknown"
                                params["no_aftercall_reason"] = callEndedReason
                            }
                        }
                        else -> {
                            callEndedReason = "call blocked"
                            params["no_aftercall_reason"] = callEndedReason
                        }
                    }
                }
                // Whatever the reason above, a failed foreground-service check sends its own stat
                // and falls back to an aftercall notification.
                if (!canShowAfterCall) {
                    CalldoradoSdk.sendStat(
                        "cdo_aftercall_not_shown",
                        "CDO_STAT_V7_CALL",
                        hashMapOf(
                            "call_id" to CalldoradoSdk.getCustomPrefix(),
                            "reason" to "cant start foreground service"
                        )
                    )
                    NotificationHelper.INSTANCE.showAfterCallNotification(context)
                }
                CalldoradoSdk.sendStat(
                    "cdo_call_ended", "CDO_STAT_V7_CALL", params
                )
                // Marks the call ended so the next handleIntent clears the input before it takes a
                // new number.
                callEnded = true

            } catch (e: Exception) {
                CalldoradoSdk.sendStat(
                    "catched_error",
                    "CDO_STAT_V7_ERROR",
                    hashMapOf("message" to "$logTag callEnded.courutineScope.launch Exception ${e.message}")
                )
            }
            // Runs even if the stat block above threw, since that block has its own catch.
            reset()
            lastPhoneState = "0"
            // The end time is set before isActive is evaluated, so the ten-second rule uses this
            // call's real duration; an unanswered 8,000 ms call is not completed and gets recorded
            // by updateNoAnswerDau.
            currentCall.callEnded = System.currentTimeMillis()
            currentCall.completedCall = isActive()
            updateLastCallDao()
            // updateNoAnswerDau reads isActive again inside its coroutine, after completedCall has
            // been stored.
            updateNoAnswerDau(currentCall.contact)
            // CallEnded is set synchronously and Reset is posted afterwards, so observers receive
            // CallEnded before Reset; two postValue calls in a row could drop the first. setValue
            // requires the main thread: on any other thread the exception reaches the outer catch
            // and Reset is not posted.
            uiStateLiveData.value = RepositoryResult.CallEnded(isActive())
            uiStateLiveData.postValue(RepositoryResult.Reset)
        } catch (e: Exception) {
            CalldoradoSdk.sendStat(
                "catched_error",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "$logTag callEnded Exception ${e.message}")
            )
        }
    }

    /**
     * Zero-pads each part to two digits, so (1, 5, 9) gives "01:05:09"; values above 99 simply
     * print more digits. Returns "" if formatting throws.
     */
    fun formatDuration(hours: Int, minutes: Int, seconds: Int): String {
        return try {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } catch (e: Exception) {
            ""
        }
    }
}
