/*
 * Singleton PriorityStatus variant whose getCode returns 0, shared through INSTANCE.
 */
package com.calldorado.lookup.dao2;

public final class StatusZero extends PriorityStatus {
    public static final StatusZero INSTANCE = new StatusZero();

    public StatusZero() {
        super(null);
    }

    @Override
    public final int getCode() {
        return 0;
    }
}
