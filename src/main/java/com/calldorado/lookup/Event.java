package com.calldorado.lookup;

/**
 * The outcome code that LookupLauncher.launchLookup and LookupCallback hand to the app; one shared
 * instance per code (Event0..Event12).
 */
public abstract class Event {
    public final int code;

    protected Event(int code, Object marker) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
