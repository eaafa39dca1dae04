/*
 * DataBlock with no fields of its own that passes null to its superclass constructor; use the
 * shared INSTANCE.
 */
package com.calldorado.lookup.status.monitor;

import com.calldorado.lookup.resolver.DataBlock;

/**
 * @see DataBlock
 */
public final class EmptyMonitorState extends DataBlock {
    /**
     * The [EmptyMonitorState] singleton.
     */
    public static final EmptyMonitorState INSTANCE = new EmptyMonitorState();

    public EmptyMonitorState() {
        super(null);
    }
}
