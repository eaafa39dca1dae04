package com.calldorado.lookup.dao

import android.bluetooth.BluetoothDevice
import com.calldorado.lookup.session2.SessionRecord
import com.calldorado.lookup.state3.scan.record.ScanRecordFactory
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/** Hands each legacy LE scan result (BleScanCallback) on to the scan's channel as a SessionRecord. */
object BleScanResults {
    /** Sends one at a time under the mutex; a send that waits longer than timeoutMillis is dropped. */
    @JvmStatic
    fun handleScanResult(
        session: BleScanSession, channel: SendChannel<SessionRecord>, mutex: Mutex, factory: ScanRecordFactory,
        timeoutMillis: Long, device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?
    ) {
        val now = System.currentTimeMillis()
        val record = factory.buildRecord(device, rssi, scanRecord, now, session.startedAtMs, session.providerVersion, now)
        runBlocking { withTimeoutOrNull(timeoutMillis) { mutex.withLock { channel.send(record) } } }
    }
}
