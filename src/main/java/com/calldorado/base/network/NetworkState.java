/*
 * Connectivity states recorded by NetworkConnectivityMonitor, starting from PENDING.
 */
package com.calldorado.base.network;

public enum NetworkState {
    ERROR,
    PENDING,
    LOST,
    AVAILABLE
}
