package com.calldorado.lookup.state;

/** The kind of a stored record (UnknownKind..InfoKind, codes 0 to 8); stored as its code. */
public abstract class ActionType {
    public final int code;
    public final int value;

    public ActionType(int code, Object unused) {
        this.code = code;
        this.value = code;
    }
}
