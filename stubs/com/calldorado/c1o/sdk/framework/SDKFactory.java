// Stand-in for the Tutela data-collection SDK (com.calldorado.c1o.sdk.framework), which no registry
// serves: keeps the running state the SDK wrapper reads and answers the status broadcast; collects nothing.
package com.calldorado.c1o.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class SDKFactory {
    private static final TheSDK SDK = new TheSDK();

    private SDKFactory() {
    }

    public static TheSDK getTheSDK() {
        return SDK;
    }

    public static final class TheSDK {
        private String state = "Not Running";
        private String deploymentKey;
        private BroadcastReceiver receiver;

        public synchronized void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
        }

        public synchronized void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
            if (this.receiver == receiver) this.receiver = null;
        }

        public synchronized void initialize(Context context, String key) {
            deploymentKey = key;
            if (receiver != null) {
                receiver.onReceive(context, new Intent("SdkDeploymentKeyBroadcast")
                        .putExtra("SdkDeploymentKeyStatusExtra", key != null && !key.isEmpty()));
            }
        }

        public synchronized void startDataCollection(Context context) {
            state = deploymentKey == null ? "Not Running" : "Running";
        }

        public synchronized void stopDataCollection(Context context) {
            state = "Not Running";
        }

        public synchronized String getRunningState(Context context) {
            return state;
        }
    }
}
