/*
 * Null-tolerant wrapper over Android's ConnectivityManager. The constructor resolves the manager
 * once, and each method checks that field, returning null, an empty list or nothing when it is
 * absent. Capabilities come back reduced to a ConnectionFlags of three transport checks, and a
 * NetworkWatcher's callback can be registered and removed.
 */
package com.calldorado.lookup.net.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.calldorado.lookup.network2.ConnectionFlags;
import com.calldorado.lookup.util.bluetooth.ScanListener;
import com.calldorado.lookup.util.coroutines.flow.NetworkWatcher;
import com.calldorado.lookup.util.network.CapabilityChecks;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ConnectivityHelper implements ScanListener {

    public final ConnectivityManager connectivityManager;

    public ConnectivityHelper(Context context) {
        Object rawService;
        Object result;
        try {
            // The instanceof check, together with catching any Throwable, turns a missing or
            // unexpected service object into a null manager rather than an exception leaving the
            // constructor.
            Object systemService = context.getApplicationContext().getSystemService("connectivity");
            rawService = systemService;
            if (!(systemService instanceof ConnectivityManager)) {
                rawService = null;
            }
            result = rawService;
        } catch (Throwable exception) {
            result = null;
        }
        // A failed service lookup leaves the manager null
        Object value = result;
        this.connectivityManager = (ConnectivityManager) value;
    }

    public final Network getActiveNetwork() {
        ConnectivityManager manager = this.connectivityManager;
        return manager == null ? null : manager.getActiveNetwork();
    }

    public final ConnectionFlags getCapabilities(Network network) {
        if (network == null) {
            return null;
        }
        ConnectivityManager manager = this.connectivityManager;
        ConnectionFlags flags = null;
        // When the manager returns null capabilities for the network, the method returns null
        // rather than a ConnectionFlags with every check false.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities != null) {
            // The transport values 1, 0 and 4 fill ConnectionFlags' three arguments in that order.
            flags = new ConnectionFlags(CapabilityChecks.hasTransport(capabilities, 1), CapabilityChecks.hasTransport(capabilities, 0), CapabilityChecks.hasTransport(capabilities, 4));
        }
        return flags;
    }

    public final NetworkInfo getNetworkInfo(Network network) {
        if (network == null) {
            return null;
        }
        ConnectivityManager manager = this.connectivityManager;
        return manager == null ? null : manager.getNetworkInfo(network);
    }

    public final void registerCallback(NetworkRequest request, NetworkWatcher watcher) {
        ConnectivityManager manager = this.connectivityManager;
        if (manager == null) {
            return;
        }
        // The same watcher.callback instance must later be passed to unregisterCallback to remove
        // it. With no manager, both registering and unregistering are silent no-ops.
        manager.registerNetworkCallback(request, watcher.callback);
    }

    public final void unregisterCallback(NetworkWatcher watcher) {
        ConnectivityManager manager = this.connectivityManager;
        if (manager == null) {
            return;
        }
        manager.unregisterNetworkCallback(watcher.callback);
    }

    public final List getAllNetworks() {
        Network[] allNetworks;
        ConnectivityManager manager = this.connectivityManager;
        List list = null;
        // Null entries are filtered out, and a null manager or null array falls back to an empty
        // list, so callers never receive null.
        if (manager != null && (allNetworks = manager.getAllNetworks()) != null) {
            list = ArraysKt.filterNotNull(allNetworks);
        }

        List emptyList;
        if (list == null) {
            emptyList = CollectionsKt.emptyList();
        } else {
            emptyList = list;
        }
        return emptyList;
    }
}
