/*
 * Returns LookupRequestService.INSTANCE at once, without reading the Continuation argument or ever
 * suspending, so callers receive the service object directly as the result.
 */
package com.calldorado.lookup;

import com.calldorado.lookup.rules.LookupRequestService;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LookupUtilsKt {
    @Nullable
    public static final Object requestService(@NotNull Continuation continuation) {
        return LookupRequestService.INSTANCE;
    }
}
