/*
 * Holds what NetworkChangeCallback reads: a scope, a default state, a current state and a
 * SendChannel. The constructor sets state to defaultState and builds the callback last, passing
 * itself in, so the callback sees fully assigned fields.
 */
package com.calldorado.lookup.util.coroutines.flow;

import com.calldorado.lookup.network2.NetworkChangeCallback;
import com.calldorado.lookup.network.state.ForegroundBase;
import com.calldorado.lookup.resolver.DataBlock;

import kotlinx.coroutines.channels.SendChannel;

public final class NetworkWatcher {
    public final DataBlock scope;
    public final ForegroundBase defaultState;
    public final ForegroundBase state;
    public final SendChannel channel;
    public final NetworkChangeCallback callback;

    public NetworkWatcher(DataBlock scope, ForegroundBase defaultState, SendChannel channel) {
        this.defaultState = defaultState;
        this.scope = scope;
        this.state = defaultState;
        this.channel = channel;
        // The callback keeps a reference back to this watcher, so it reads these fields whenever
        // connectivity changes.
        this.callback = new NetworkChangeCallback(this);
    }
}
