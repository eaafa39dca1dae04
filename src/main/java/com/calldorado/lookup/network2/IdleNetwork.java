/*
 * DataBlock with no fields of its own, with one shared instance created at class load.
 */
package com.calldorado.lookup.network2;

import com.calldorado.lookup.resolver.DataBlock;

public final class IdleNetwork extends DataBlock {
    public static final IdleNetwork instance = new IdleNetwork();

    public IdleNetwork() {
        super(null);
    }
}
