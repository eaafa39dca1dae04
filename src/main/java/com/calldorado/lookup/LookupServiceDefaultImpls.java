/*
 * Static entry points for LookupService calls whose trailing arguments may be left out. Each takes
 * every argument plus an int mask, replaces each omitted String or LookupCallback with null, and
 * returns whatever the matching service method returns, unchanged. Bit n of the mask stands for
 * the nth parameter after the service, counting context as 0.
 */
package com.calldorado.lookup;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

// Applies the default arguments selected by the mask, then delegates to the service.
public final class LookupServiceDefaultImpls {
    public static Object dailyMixRequestsDefault(LookupService lookupService, Context context, String str, Continuation continuation, int mask, Object handler) {
        // A non-null handler is refused before any argument is touched.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dailyMixRequests");
        }
        // Value 2 is bit 1, the str parameter: mask 2 forwards null, while mask 0 keeps the
        // caller's string.
        if ((mask & 2) != 0) {
            str = null;
        }
        return lookupService.dailyMixRequests(context, str, continuation);
    }

    public static Object distractedDrivingDefault(LookupService lookupService, Context context, Feature feature, Origin origin, String str, LookupCallback lookupCallback, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: distractedDriving");
        }
        // 8 is 1 << 3, the position of str after context, feature and origin; 16 is the callback,
        // so mask 24 nulls both.
        if ((mask & 8) != 0) {
            str = null;
        }
        String resolvedStr = str;
        if ((mask & 16) != 0) {
            lookupCallback = null;
        }
        return lookupService.distractedDriving(context, feature, origin, resolvedStr, lookupCallback, continuation);
    }

    public static Object distractedDrivingWithListDefault(LookupService lookupService, Context context, Feature feature, List list, String str, LookupCallback lookupCallback, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: distractedDriving");
        }
        // Same bit layout as the Origin variant; the list at position 2 is always passed through.
        if ((mask & 8) != 0) {
            str = null;
        }
        String resolvedStr = str;
        if ((mask & 16) != 0) {
            lookupCallback = null;
        }
        return lookupService.distractedDrivingWithList(context, feature, list, resolvedStr, lookupCallback, continuation);
    }
}
