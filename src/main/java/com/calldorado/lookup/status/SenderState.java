package com.calldorado.lookup.status;

/** The app's foreground state as the sender records see it (ActiveStatus, IdleStatus). */
public abstract class SenderState {
    protected SenderState(Object marker) {
    }
}
