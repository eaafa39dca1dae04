/*
 * Implements LookupService by forwarding each call to LookupFetcher and converting its raw results
 * into the Event or DomainRequestBase values callers receive. attachApplication prepares shared
 * components from the application context, and the suspend methods prefetch, sync or look up
 * numbers. The two lookup methods differ only in how they build the match rules: one picks a whole
 * rule set by origin, the other maps each signal to a single variant.
 */
package com.calldorado.lookup.rules

import com.calldorado.lookup.init.LookupInitializer
import android.app.Application
import android.content.Context
import com.calldorado.lookup.DomainRequestBase
import com.calldorado.lookup.Event
import com.calldorado.lookup.Event8
import com.calldorado.lookup.Feature
import com.calldorado.lookup.LookupCallback
import com.calldorado.lookup.LookupService
import com.calldorado.lookup.Origin
import com.calldorado.lookup.Signal
import com.calldorado.lookup.dao.init.setup.ContextSetup
import com.calldorado.lookup.fetch.LookupFetcher
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.mapping.toDomainRequest
import com.calldorado.lookup.mapping.toFieldKey
import com.calldorado.lookup.mapping.toProvider
import com.calldorado.lookup.rules.variant.kind.MatchRule
import com.calldorado.lookup.rules.variant.kind.VariantA
import com.calldorado.lookup.rules.variant.kind.VariantC
import com.calldorado.lookup.rules.variant.kind.VariantE
import com.calldorado.lookup.rules.variant.kind.VariantG
import com.calldorado.lookup.rules.variant.kind.VariantI
import com.calldorado.lookup.rules.variant.kind.VariantK
import com.calldorado.lookup.rules.variant.kind.VariantM
import com.calldorado.lookup.rules.variant.kind.VariantO
import com.calldorado.lookup.rules.variant.kind.VariantQ
import com.calldorado.lookup.rules.variant.kind.VariantS
import com.calldorado.lookup.rules.variant.kind.VariantU

object LookupRequestService : LookupService {

    /**
     * Works from the application context, not the Application itself, and runs context setup,
     * retry controller launch and the initializer in that order.
     */
    override fun attachApplication(application: Application) {
        val applicationContext = application.applicationContext
        ContextSetup.setup(applicationContext)
        RetryController.launch(applicationContext)
        LookupInitializer.initialize(applicationContext)
    }

    /**
     * Starts a fresh prefetch on each call and returns true only when the converted result is
     * exactly Event8.instance; any other event gives false.
     */
    override suspend fun initialize(context: Context,): Boolean {
        return LookupFetcher.prefetch(context).toProvider() == Event8.instance
    }

    /**
     * Runs the same prefetch as initialize but returns the converted event itself instead of
     * comparing it.
     */
    override suspend fun refresh(context: Context,): Event {
        return LookupFetcher.prefetch(context).toProvider()
    }

    override suspend fun fetchConfig(context: Context,): DomainRequestBase {
        return LookupFetcher.syncRemote(context).toDomainRequest()
    }

    /**
     * A null number is passed to lookupNumber unchanged.
     */
    override suspend fun dailyMixRequests(context: Context, number: String?,): DomainRequestBase {
        return LookupFetcher.lookupNumber(context, number).toDomainRequest()
    }

    override suspend fun distractedDriving(
        context: Context,
        field: Feature,
        origin: Origin,
        number: String?,
        callback: LookupCallback?,
    ): DomainRequestBase {
        // Exhaustive when over Origin with no else branch, so a new Origin constant fails to
        // compile until it is mapped to a rule set here.
        val rules = when (origin) {
            Origin.BACON_BILITERAL_CIPHER -> RuleSetE.instance.rules()
            Origin.ENCRYPTED_DATA_META -> RuleSetC.instance.rules()
            Origin.DAILY_INIT_DATA_PARTNER_OS -> RuleSetD.instance.rules()
            Origin.CONVERSATION_THREAD_ID -> RuleSetA.instance.rules()
            Origin.ERROR_DEVICE_NOT_FOUND -> RuleSetB.instance.rules()
        }
        // The nullable callback is wrapped in OperationResponseAdapter, whereas the list variant
        // uses ListResponseAdapter.
        return LookupFetcher.fetchLookup(context, field.toFieldKey(), rules, number,
            OperationResponseAdapter(callback)).toDomainRequest()
    }

    override suspend fun distractedDrivingWithList(
        context: Context,
        field: Feature,
        signals: List<Signal>,
        number: String?,
        callback: LookupCallback?,
    ): DomainRequestBase {
        // Maps signals one to one in order and keeps duplicates; an empty signal list yields an
        // empty rule list that is still sent to fetchLookup. This when is also exhaustive over
        // Signal.
        val rules: List<MatchRule> = signals.map { s ->
            when (s) {
                Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS -> VariantA.instance
                Signal.FILE_ALREADY_DOWNLOADED -> VariantO.instance
                Signal.ACKNOWLEDGMENT_META -> VariantU.instance
                Signal.MESSAGE_NOTIFICATION -> VariantS.instance
                Signal.MAIN_MATCHED_SUBSTRINGS -> VariantQ.instance
                Signal.ERROR_TOO_MANY_REDIRECTS -> VariantM.instance
                Signal.TIMES_CONTACTED_DESC -> VariantK.instance
                Signal.DAILY_INIT_DATA_PARTNER_CU -> VariantC.instance
                Signal.NETWORK_NOT_AVAILABLE -> VariantG.instance
                Signal.PERFECT_FOR_RINGTONE -> VariantI.instance
                Signal.HEADING_IDENTIFICATION -> VariantE.instance
            }
        }
        return LookupFetcher.fetchLookup(context, field.toFieldKey(), rules, number,
            ListResponseAdapter(callback)).toDomainRequest()
    }

    /**
     * True exactly when LookupFetcher does not report the feature as disabled.
     */
    override fun isEnabled(): Boolean = !LookupFetcher.isFeatureDisabled()
}
