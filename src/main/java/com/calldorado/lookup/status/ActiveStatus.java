/*
 * SenderState that ForegroundMonitor returns when a running process has foreground importance; it
 * is shared through INSTANCE.
 */
package com.calldorado.lookup.status;

public final class ActiveStatus extends SenderState {
    /**
     * The [ActiveStatus] singleton.
     */
    public static final ActiveStatus INSTANCE = new ActiveStatus();

    public ActiveStatus() {
        super(null);
    }
}
