/*
 * Forwards Android connectivity callbacks into the NetworkWatcher's channel. A capabilities change
 * offers the watcher's state, and a lost network offers its defaultState. offer does not suspend,
 * so these system callbacks return at once, and a value the channel cannot accept right away is
 * not sent.
 */
package com.calldorado.lookup.network2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.calldorado.lookup.network.state.ForegroundBase;
import com.calldorado.lookup.resolver.DataBlock;
import com.calldorado.lookup.util.coroutines.flow.NetworkWatcher;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkWatcher state;

    public NetworkChangeCallback(NetworkWatcher watcher) {
        this.state = watcher;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        NetworkWatcher watcher = this.state;
        // state is final and is set to defaultState in the NetworkWatcher constructor, so this
        // offers the same object that onLost offers.
        ForegroundBase currentState = watcher.state;
        watcher.channel.offer(currentState);
    }

    @Override
    public final void onLost(Network network) {
        NetworkWatcher watcher = this.state;
        DataBlock scope = watcher.scope;
        ForegroundBase defaultState = watcher.defaultState;
        watcher.channel.offer(defaultState);
    }
}
