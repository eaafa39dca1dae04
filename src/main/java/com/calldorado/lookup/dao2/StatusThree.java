/*
 * Singleton PriorityStatus variant whose getCode returns 3, shared through INSTANCE.
 */
package com.calldorado.lookup.dao2;

public final class StatusThree extends PriorityStatus {
    public static final StatusThree INSTANCE = new StatusThree();

    public StatusThree() {
        super(null);
    }

    @Override
    public final int getCode() {
        return 3;
    }
}
