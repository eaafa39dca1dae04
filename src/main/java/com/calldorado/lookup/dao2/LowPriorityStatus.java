/*
 * PriorityStatus whose getValue is fixed at 1, one below HighPriorityStatus. LOW is a shared
 * instance, though the constructor stays public.
 */
package com.calldorado.lookup.dao2;

public final class LowPriorityStatus extends PriorityStatus {
    public static final LowPriorityStatus LOW = new LowPriorityStatus();

    public LowPriorityStatus() {
        super(null);
    }

    @Override
    public final int getValue() {
        return 1;
    }
}
