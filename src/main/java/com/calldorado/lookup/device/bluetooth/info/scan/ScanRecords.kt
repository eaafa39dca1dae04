package com.calldorado.lookup.device.bluetooth.info.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import com.calldorado.lookup.session2.SessionRecord
import com.calldorado.lookup.state3.scan.record.ScanRecordFactory
import com.calldorado.lookup.state3.scan.record.ScanResolveTask

/** Turns Bluetooth scan results into SessionRecord rows. */
object ScanRecords {
    /** The device's service UUIDs, comma-separated (empty when it reports none). */
    @SuppressLint("MissingPermission")
    @JvmStatic fun getServiceUuids(device: BluetoothDevice): String = device.uuids?.joinToString(",").orEmpty()

    /**
     * Builds the row for an LE scan result as ScanRecordFactory.buildRecord does for a legacy scan
     * (verifiedAtMs as its timestamp), completed as given. The source name has no column.
     */
    @Suppress("UNUSED_PARAMETER", "RedundantSuspendModifier")
    @JvmStatic suspend fun buildRecord(
        result: ScanResult, sessionTimeEpochMs: Long, verifiedAtMs: Long, providerVersion: Long?,
        completed: Boolean, source: String, task: ScanResolveTask, receivedAtMs: Long
    ): SessionRecord = ScanRecordFactory(task.resolver)
        .buildRecord(result.device, result.rssi, result.scanRecord?.bytes, verifiedAtMs, sessionTimeEpochMs, providerVersion, receivedAtMs)
        .copy(completed = completed)
}
