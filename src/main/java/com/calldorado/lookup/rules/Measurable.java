package com.calldorado.lookup.rules;

/**
 * Sealed; each subclass supplies its own size().
 */
public abstract sealed class Measurable permits CodeKindA, CodeKindB, CodeKindC {
    protected Measurable(Object marker) {
    }

    public abstract int size();

    public final int getSize() {
        return size();
    }
}
