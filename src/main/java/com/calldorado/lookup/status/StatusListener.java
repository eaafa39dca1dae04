/*
 * Holds a one-argument callback that ForegroundEmitter calls with every emitted SenderState.
 */
package com.calldorado.lookup.status;

import kotlin.jvm.functions.Function1;

public final class StatusListener {


    public final Function1 callback;

    public StatusListener(Function1 callback) {
       this.callback = callback;
    }
}
