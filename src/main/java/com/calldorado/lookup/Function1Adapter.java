/*
 * Adapts a Kotlin Function1 to LookupCallback: each onResult call passes the Event to invoke and
 * discards whatever the function returns.
 */
package com.calldorado.lookup;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class Function1Adapter implements LookupCallback {
    public final Function1 function;

    public Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public void onResult(@NotNull Event event) {
        this.function.invoke(event);
    }
}
