/*
 * ForegroundBase subclass with no fields of its own that passes null upward; INSTANCE is the
 * shared object.
 */
package com.calldorado.lookup.status.monitor.foreground;

import com.calldorado.lookup.network.state.ForegroundBase;

public final class ForegroundState extends ForegroundBase {

    public static final ForegroundState INSTANCE = new ForegroundState();

    public ForegroundState() {
        super(null);
    }
}
