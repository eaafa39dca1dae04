/*
 * ForegroundBase state with no fields of its own, exposed through one shared instance created at
 * class load.
 */
package com.calldorado.lookup.network2;

import com.calldorado.lookup.network.state.ForegroundBase;

public final class UnavailableNetwork extends ForegroundBase {
    public static final UnavailableNetwork instance = new UnavailableNetwork();

    public UnavailableNetwork() {
        super(null);
    }
}
