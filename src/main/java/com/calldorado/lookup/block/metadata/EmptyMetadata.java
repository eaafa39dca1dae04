/*
 * ForegroundBase subclass built with a null argument, with EMPTY as a ready shared instance.
 */
package com.calldorado.lookup.block.metadata;

import com.calldorado.lookup.network.state.ForegroundBase;

public final class EmptyMetadata extends ForegroundBase {
    public static final EmptyMetadata EMPTY = new EmptyMetadata();

    public EmptyMetadata() {
        super(null);
    }
}
