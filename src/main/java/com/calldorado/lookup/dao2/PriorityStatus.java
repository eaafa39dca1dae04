package com.calldorado.lookup.dao2;

/** A priority; each kind gives its number as getCode or getValue, which are the same. */
public abstract class PriorityStatus {
    protected PriorityStatus(Object marker) {
    }

    public int getCode() {
        return getValue();
    }

    public int getValue() {
        return getCode();
    }
}
