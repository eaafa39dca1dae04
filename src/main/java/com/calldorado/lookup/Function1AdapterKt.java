/*
 * Static factory that wraps a Kotlin Function1 in a new Function1Adapter on every call.
 */
package com.calldorado.lookup;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class Function1AdapterKt {
    @NotNull
    public static final LookupCallback wrapFunction(@NotNull Function1 function) {
        return new Function1Adapter(function);
    }
}
