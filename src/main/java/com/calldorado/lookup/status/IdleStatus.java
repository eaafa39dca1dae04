/*
 * SenderState that ForegroundMonitor returns when no foreground process is found or the lookup
 * yields nothing.
 */
package com.calldorado.lookup.status;

public final class IdleStatus extends SenderState {
    /**
     * The [IdleStatus] singleton.
     */
    public static final IdleStatus INSTANCE = new IdleStatus();

    public IdleStatus() {
        super(null);
    }
}
