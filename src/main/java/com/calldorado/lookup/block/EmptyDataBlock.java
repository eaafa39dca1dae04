/*
 * DataBlock built with a null argument, with EMPTY as a ready shared instance.
 */
package com.calldorado.lookup.block;

import com.calldorado.lookup.resolver.DataBlock;

public final class EmptyDataBlock extends DataBlock {
    public static final EmptyDataBlock EMPTY = new EmptyDataBlock();

    public EmptyDataBlock() {
        super(null);
    }
}
