/*
 * Static helpers that read an Android BLE ScanResult. The timestamp helper converts the result's
 * nanosecond timestamp to milliseconds and adds BootClock.epochOffsetMillis, giving a wall-clock
 * time.
 */
package com.calldorado.lookup.util.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.calldorado.lookup.system.clock.BootClock;

import java.util.concurrent.TimeUnit;

public abstract class ScanResults {
    public static final Long getTimestampMillis(ScanResult scanResult) {
        Object obj;
        Number timestampNanos = scanResult.getTimestampNanos();
        if (timestampNanos != null) {
            long longValue = timestampNanos.longValue();
            // Nanoseconds are truncated to whole milliseconds before the offset is added, so
            // 5,000,999,999 ns becomes 5000 ms plus the offset. The offset is read again on each
            // call.
            return Long.valueOf(TimeUnit.NANOSECONDS.toMillis(longValue) + ((Number) BootClock.epochOffsetMillis.getValue()).longValue());
        }
        // A null nanosecond timestamp yields null rather than a time, so callers must handle a
        // missing value.
        obj = null;
        return (Long) obj;
    }

    public static final BluetoothDevice getDevice(ScanResult scanResult) {
        return scanResult.getDevice();
    }

    public static final ScanRecord getScanRecord(ScanResult scanResult) {
        return scanResult.getScanRecord();
    }

    public static final Integer getRssi(ScanResult scanResult) {
        return scanResult.getRssi();
    }
}
