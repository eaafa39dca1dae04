package com.calldorado.lookup.util.network;

import android.net.NetworkCapabilities;

/** Checks on a network's capabilities. */
public abstract class CapabilityChecks {

    /** Whether the network uses the given transport (NetworkCapabilities.TRANSPORT_*). */
    public static boolean hasTransport(NetworkCapabilities capabilities, int transport) {
        return capabilities.hasTransport(transport);
    }
}
