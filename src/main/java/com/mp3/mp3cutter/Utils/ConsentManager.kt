/*
 * Runs the ad consent flow. requestConsent fetches the consent status. If a form is available,
 * loadConsentForm loads it and handleFormLoaded decides whether to show it. Dismissing the form
 * starts another load. consentInformation is set only in requestConsent and is read by the
 * companion handlers, so requestConsent has to run before loadConsentForm or any handler that
 * reads the field. Every failure is logged and reported as a consent_error analytics event.
 */
package com.mp3.mp3cutter.Utils

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class ConsentManager {
    /**
     * lateinit: reading it before requestConsent assigns it throws
     * UninitializedPropertyAccessException. Each requestConsent call replaces it.
     */
    lateinit var consentInformation: ConsentInformation


    companion object {
        val TAG: String = ConsentManager::class.java.simpleName
        /**
         * This event name is shared by the three failure paths: load errors, show errors and a
         * missing form (onLoadFormError and onConsentInfoUpdated), and a failed status request
         * (onConsentInfoUpdateFailed).
         */
        const val consentError = "consent_error"
        /**
         * Runs after a successful form load. UNKNOWN, NOT_REQUIRED and OBTAINED only log here and
         * start no further load, so for those statuses the flow ends with nothing shown.
         */
        fun handleFormLoaded(
            consentManager: ConsentManager,
            success: Boolean,
            activity: Activity,
            consentForm: ConsentForm
        ) {
            Timber.tag(TAG).d(
                "Load form success with consent status %s",
                consentManager.consentInformation.consentStatus
            )
            // When the flag is set the form is only shown if consent is required, otherwise always
            if (success) {
                when (consentManager.consentInformation.consentStatus) {
                    ConsentInformation.ConsentStatus.UNKNOWN -> {
                        Timber.tag(TAG).d("loadForm: ConsentStatus.UNKNOWN")
                    }
                    ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                        Timber.tag(TAG).d("loadForm: ConsentStatus.NOT_REQUIRED")
                    }
                    ConsentInformation.ConsentStatus.REQUIRED -> {
                        Timber.tag(TAG).d("loadForm: ConsentStatus.REQUIRED")
                        // This is the only status that shows the form when the flag is true. After
                        // the form is dismissed, onConsentFormDismissed reloads and this check
                        // runs again.
                        showConsentForm(
                            activity = activity,
                            consentManager = consentManager,
                            success = success,
                            consentForm = consentForm
                        )
                    }
                    ConsentInformation.ConsentStatus.OBTAINED -> {
                        Timber.tag(TAG).d("loadForm: ConsentStatus.OBTAINED")
                    }
                }
            } else {
                Timber.tag(TAG).d("loadForm: ALWAYS")
                // Example: a first call with false and status OBTAINED still shows the form. After
                // dismissal the reload passes true, so OBTAINED now only logs and the loop stops.
                showConsentForm(
                    activity = activity,
                    consentManager = consentManager,
                    success = success,
                    consentForm = consentForm

                )
            }
        }

        /**
         * Also handles errors from showing the form, passed on by onConsentFormDismissed. Both the
         * message and the error code go into the event.
         */
        fun onLoadFormError(activity: Activity, formErr: FormError) {
            Timber.tag(TAG).d("Loadform error: %s", formErr.message)
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

            firebaseAnalytics.logEvent(
                consentError, bundleOf(
                    "message" to formErr.message,
                    "error_code" to formErr.errorCode
                )
            )

        }

        fun onConsentInfoUpdated(
            consentManager: ConsentManager,
            activity: Activity,
            success: Boolean
        ) {
            // Without a form no load is started. A fixed message is logged and sent as the event,
            // with no error code.
            if (consentManager.consentInformation.isConsentFormAvailable) {
                consentManager.loadConsentForm(activity, success)
            } else {
                val msg =
                    "No consentform available. Please check if you have opt'ed in to ads in Android settings under Google"
                Timber.tag(TAG).d(msg)

                val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                firebaseAnalytics.logEvent(consentError, bundleOf("message" to msg))

            }
        }

        /**
         * Called when the status request fails. No form is loaded, so the flow stops after the
         * event is logged.
         */
        fun onConsentInfoUpdateFailed(activity: Activity, formError: FormError) {

            Timber.tag(TAG).d("FormError %s code %s", formError.message, formError.errorCode)
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            firebaseAnalytics.logEvent(
                consentError, bundleOf(
                    "message" to formError.message,
                    "error_code" to formError.errorCode
                )
            )

        }

        /**
         * The flag is forwarded to the dismissal handler, but the reload there always passes true
         * rather than this value.
         */
        fun showConsentForm(
            activity: Activity,
            consentManager: ConsentManager,
            success: Boolean,
            consentForm: ConsentForm
        ) {
            consentForm.show(
                activity
            ) {
                onConsentFormDismissed(
                    consentManager,
                    activity,
                    success,
                    it
                )
            }
        }

        /**
         * A non-null formError is logged and ends the flow. Otherwise dismissal leads to a fresh
         * form load with the flag true, so the
         * status is checked again in handleFormLoaded and the form shows again only if required.
         */
        fun onConsentFormDismissed(
            consentManager: ConsentManager,
            activity: Activity,
            success: Boolean,
            formError: FormError?
        ) {
            if (formError != null) {
                onLoadFormError(activity, formError)
                return
            }
            consentManager.loadConsentForm(activity, true)
        }

    }

    /**
     * Requests are made with the user tagged as not under the age of consent. The success flag is
     * passed unchanged through every callback to the first handleFormLoaded.
     */
    fun requestConsent(activity: Activity, success: Boolean) {
        Timber.tag(TAG).d("Presenting consent")
        val params =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)

        // Fetched again on every call, so the handlers read the instance that belongs to this
        // request.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // The success and failure lambdas route to the companion handlers. this is passed so they
        // can reach consentInformation.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params.build(),
            { onConsentInfoUpdated(this, activity, success) },
            { onConsentInfoUpdateFailed(activity, it) }
        )
    }

    /**
     * handleFormLoaded reads consentInformation, so this must run only after requestConsent has
     * assigned it.
     */
    fun loadConsentForm(activity: Activity, success: Boolean) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { handleFormLoaded(this, success, activity, it) },
            { onLoadFormError(activity, it) }
        )
    }

}
