package com.elnezo.cuebiqsdk

import android.content.Context
import android.content.pm.PackageManager
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.service.FlushService
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.usecase.init.InitializationUseCase
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentEvent
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentUpdateUseCase

/**
 * The SDK's entry points. Every call returns at once; the work runs on the SDK's own thread.
 */
object ElnezoSDK {

    /** Who asked the user for the consent. */
    enum class RegulationConsentFlow { Publisher, Migration }

    /** Syncs with the backend and starts or stops location collection as the stored state allows. */
    @JvmStatic
    fun initialize(context: Context) {
        setUp(context)
        current.executeOperation { InitializationUseCase.standard.executeInitialization() }
    }

    /** Stores the user's answer, starts or stops collection and sends the answer to the backend. */
    @JvmStatic
    @JvmOverloads
    fun updateRegulationConsent(context: Context, granted: Boolean,
                                flow: RegulationConsentFlow = RegulationConsentFlow.Publisher, text: String = "") {
        setUp(context)
        current.executeOperation {
            RegulationConsentUpdateUseCase.standard.updateRegulationConsent(RegulationConsentEvent(granted, flow, text))
        }
    }

    /** Delete my data: stops collection, cancels the flush and resets everything stored. */
    @JvmStatic
    fun clearData(context: Context) {
        setUp(context)
        current.executeOperation {
            currentContextual.locationServiceManager().stopFusedLocationClient()
            nullableCatching {
                (context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler)
                    .cancel(FlushService.jobId)
            }
            SDKStatusAccessor.standard.set(SDKStatus(
                Consent(GAID.Unavailable, Coverage.closedWithRequestNextAtInThePast(), RegulationConsent(RegulationStatus.NeverAnswered),
                    ServerSynchronizationStatus.starting(), CollectionStatus.default),
                InfoList(), FlushState.ended(), Settings.default, CollectionReceiverStatus.default))
        }
    }

    /** Installs the global state once; the backend URL is read from the manifest on every call. */
    internal fun setUp(context: Context) {
        val app = context.applicationContext ?: context
        apiBaseUrlSetting = nullableCatching {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.getString(API_BASE_URL_META_DATA)
        } ?: DEFAULT_API_BASE_URL
        current
        Contextual.setStandard(app)
        ContextualInjected.setStandard(app)
    }
}
