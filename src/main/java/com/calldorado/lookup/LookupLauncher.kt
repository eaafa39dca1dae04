/*
 * Gives Java callers static entry points that each start a GlobalScope coroutine, wait for the
 * service from LookupProvider.awaitService, and run one request on it. Each returns a Deferred for
 * the caller to await or cancel. Because GlobalScope is used, the work is not tied to any caller's
 * lifecycle.
 */
package com.calldorado.lookup

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object LookupLauncher {

    @JvmStatic
        fun launchLookup(context: Context): Deferred<Event> = GlobalScope.async {
            LookupProvider.awaitService().refresh(ctx = context)
        }

        @JvmStatic
        fun launchLookupWithCache(context: Context): Deferred<DomainRequestBase> = GlobalScope.async {
            LookupProvider.awaitService().dailyMixRequests(ctx = context)
        }

        /**
         * JvmOverloads adds a Java overload without callback, which passes null.
         */
        @JvmStatic
        @JvmOverloads
        fun launchLookupWithOptions(
            context: Context,
            feature: Feature,
            origin: Origin,
            callback: LookupCallback? = null,
        ): Deferred<DomainRequestBase> = GlobalScope.async {
            // origin is passed on as signalKind.
            LookupProvider.awaitService().distractedDriving(
                ctx = context,
                feature = feature,
                signalKind = origin,
                lookupCallback = callback
            )
        }

    @JvmStatic
    @JvmOverloads
    fun launchLookupForListWithOptions(
        context: Context,
        feature: Feature,
        list: List<Signal>,
        callback: LookupCallback? = null,
    ): Deferred<DomainRequestBase> = GlobalScope.async {
        LookupProvider.awaitService().distractedDrivingWithList(
            ctx = context,
            feature = feature,
            list = list,
            lookupCallback = callback
        )
    }

}
