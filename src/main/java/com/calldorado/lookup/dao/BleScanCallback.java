/*
 * Adapts Android's BLE scan callback to a shared handler. Each onLeScan call forwards the stored
 * session, channel, mutex, listener and timeout, together with the device, signal strength and raw
 * scan record, to BleScanResults.handleScanResult. The fields are fixed at construction, so every
 * result this callback receives goes through the same channel and mutex.
 */
package com.calldorado.lookup.dao;

import android.bluetooth.BluetoothDevice;

import com.calldorado.lookup.state3.scan.record.ScanRecordFactory;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.sync.Mutex;

public final class BleScanCallback implements android.bluetooth.BluetoothAdapter.LeScanCallback {
    public final BleScanSession session;

    public final SendChannel channel;

    public final Mutex mutex;

    public final ScanRecordFactory listener;

    public final long timeoutMillis;

    public BleScanCallback(BleScanSession session, SendChannel channel, Mutex mutex, ScanRecordFactory listener, long timeoutMillis) {
        this.session = session;
        this.channel = channel;
        this.mutex = mutex;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // android.bluetooth.BluetoothAdapter.LeScanCallback
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleScanResults.handleScanResult(this.session, this.channel, this.mutex, this.listener, this.timeoutMillis, device, rssi, scanRecord);
    }
}
