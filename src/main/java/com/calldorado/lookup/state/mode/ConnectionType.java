package com.calldorado.lookup.state.mode;

/** The network state of a networking row (ModeOff 0, ModeOn 1, ModeAuto 2); stored as its code. */
public abstract class ConnectionType {
    public final int code;
    public final int value;

    public ConnectionType(int code, Object unused) {
        this.code = code;
        this.value = code;
    }
}
