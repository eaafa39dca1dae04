/*
 * PriorityStatus whose getValue is fixed at 2, one above LowPriorityStatus. HIGH is a shared
 * instance, though the constructor stays public.
 */
package com.calldorado.lookup.dao2;

public final class HighPriorityStatus extends PriorityStatus {
    public static final HighPriorityStatus HIGH = new HighPriorityStatus();

    public HighPriorityStatus() {
        super(null);
    }

    @Override
    public final int getValue() {
        return 2;
    }
}
