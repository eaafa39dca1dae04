/*
 * Watches connectivity through ConnectivityManager callbacks and keeps the latest result in a
 * NetworkState field. startListening stores a Boolean listener and registers one NetworkCallback.
 * That callback sets state to AVAILABLE or LOST and then calls the listener with true or false.
 * unregisterCallback removes the same callback object, so registering and unregistering pair up on
 * one instance. isNetworkAvailable is a separate on-demand check of the active network that
 * neither reads nor changes state.
 */
package com.calldorado.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.calldorado.base.logging.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkConnectivityMonitor {
    /**
     * Null when the system returns no connectivity service; every method checks it and then does
     * nothing or reports false.
     */
    @Nullable
    public final ConnectivityManager connectivityManager;
    @NotNull
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Null until startListening is called; until then the callbacks still update state but notify
     * no one.
     */
    @Nullable
    public Function1<? super Boolean, Unit> listener;
    /**
     * Starts as PENDING, becomes AVAILABLE or LOST from the callbacks, and becomes ERROR only when
     * registration throws.
     */
    @NotNull
    public NetworkState state;

    public NetworkConnectivityMonitor(@NotNull Context context) {
        this.state = NetworkState.PENDING;
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Each handler sets state before invoking the listener, so a listener that calls getState
        // already sees the new value.
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NotNull Network network) {
                NetworkConnectivityMonitor.setState(NetworkConnectivityMonitor.this, NetworkState.AVAILABLE);
                Function1<? super Boolean, Unit> function = NetworkConnectivityMonitor.getListener(NetworkConnectivityMonitor.this);
                if (function != null) {
                    function.invoke(Boolean.TRUE);
                }
            }

            @Override
            public void onLost(@NotNull Network network) {
                NetworkConnectivityMonitor.setState(NetworkConnectivityMonitor.this, NetworkState.LOST);
                Function1<? super Boolean, Unit> function = NetworkConnectivityMonitor.getListener(NetworkConnectivityMonitor.this);
                if (function != null) {
                    function.invoke(Boolean.FALSE);
                }
            }
        };
    }

    public final void registerCallback() {
        try {
            // From API 24 the default network is followed; older versions instead register a
            // request built with one required capability.
            if (Build.VERSION.SDK_INT >= 24) {
                ConnectivityManager connectivityManager2 = this.connectivityManager;
                if (connectivityManager2 != null) {
                    connectivityManager2.registerDefaultNetworkCallback(this.networkCallback);
                }
            } else {
                NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(12).build();
                ConnectivityManager connectivityManager3 = this.connectivityManager;
                if (connectivityManager3 != null) {
                    connectivityManager3.registerNetworkCallback(networkRequest, this.networkCallback);
                }
            }
        } catch (Exception e) {
            // A failed registration is logged and marked in state, and the listener is not called.
            this.state = NetworkState.ERROR;
            Logger2.debug("AdsConnectivityManager", "listen Exception " + e.getMessage());
        }
    }

    public final boolean isNetworkAvailable() {
        try {
            if (this.connectivityManager == null) {
                return false;
            }
            Network activeNetwork = this.connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                return false;
            }
            // Any null along the way, or an active network without one of these three transport
            // types, yields false.
            if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.debug("AdsConnectivityManager", "networkAvailable Exception " + e.getMessage());
            return false;
        }
    }

    /**
     * Exceptions, such as the one raised when the callback was never registered, are only logged.
     */
    public final void unregisterCallback() {
        try {
            ConnectivityManager connectivityManager2 = this.connectivityManager;
            if (connectivityManager2 != null) {
                connectivityManager2.unregisterNetworkCallback(this.networkCallback);
            }
        } catch (Exception e) {
            Logger2.debug("AdsConnectivityManager", "stop Exception " + e.getMessage());
        }
    }

    public final void startListening(@NotNull Function1<? super Boolean, Unit> onOnlineAvailabilityChangeListener) {
        // The listener is stored before registering, so a callback that fires right after
        // registration already reaches it.
        this.listener = onOnlineAvailabilityChangeListener;
        registerCallback();
    }

    /**
     * Static accessors that the anonymous callback uses to read the listener and write state.
     */
    public static final Function1 getListener(NetworkConnectivityMonitor monitor) {
        return monitor.listener;
    }

    public static final void setState(NetworkConnectivityMonitor monitor, NetworkState state) {
        monitor.state = state;
    }

    @NotNull
    public final NetworkState getState() {
        return this.state;
    }
}
