package com.calldorado.lookup.state3.scan.record;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.device.bluetooth.info.DeviceInfo;
import com.calldorado.lookup.device.bluetooth.info.scan.ScanRecords;
import com.calldorado.lookup.resolver.ScanResolver;
import com.calldorado.lookup.session2.SessionRecord;
import com.calldorado.lookup.session3.Keys;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds SessionRecord entries from Bluetooth scan data. The async path hands off to ScanRecords
 * with a ScanResolveTask over the held resolver.
 */
public final class ScanRecordFactory {

    public final ScanResolver source;

    public ScanRecordFactory(@NonNull ScanResolver source) {
        super();
        this.source = source;
    }

    /**
     * The record is created with id 0 and the flag set to true. A null scanRecord stores no JSON.
     */
    public final SessionRecord buildRecord(
            BluetoothDevice device,
            Integer rssi,
            byte[] scanRecord,
            long timestampMs,
            long sessionTimeEpochMs,
            Long providerVersion,
            long receivedAtMs) {
        try {
            String scanRecordHex;
            if (scanRecord != null) {
                // The raw bytes are stored as a JSON array nested under two resolved keys
                JSONArray observedBytesJson = new JSONArray();
                int index = 0;
                for (byte b : scanRecord) {
                    // Bytes are stored signed, so 0xFF becomes -1. The index keeps the array order
                    // equal to the byte order.
                    observedBytesJson.put(index, (int) b);
                    index++;
                }
                JSONObject scanRecordJson = new JSONObject()
                        .put(Keys.resolve("corruption"), (new JSONObject()).put(Keys.resolve("cr_enable"), observedBytesJson));
                // This value is JSON text, not hex. For bytes {2, 1, 0xFF} it holds the two
                // resolved keys nesting the array [2,1,-1].
                scanRecordHex = scanRecordJson.toString();
            } else {
                scanRecordHex = null;
            }

            String deviceName = DeviceInfo.getName(device);
            String macAddress = DeviceInfo.getAddress(device);
            String deviceServiceUuids = ScanRecords.getServiceUuids(device);

            return new SessionRecord(
                    0L, receivedAtMs,
                    deviceName,
                    macAddress,
                    rssi,
                    deviceServiceUuids,
                    providerVersion,
                    timestampMs,
                    sessionTimeEpochMs,
                    true,
                    scanRecordHex
            );
        } catch (Throwable thrown) {
            // A checked JSONException from put is rethrown unchanged, without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public final Object buildRecordAsync(
            @NonNull ScanResult scanResult,
            long sessionTimeEpochMs,
            long verifiedAtMs,
            @Nullable Long providerVersion,
            long sourceReceivedAtMs,
            @NonNull Continuation continuation) {

        ScanResolver scanResolver = this.source;
        // The fixed arguments true and "crosspost" are passed through. As a suspend-style call,
        // this may return the coroutine suspension marker instead of a record.
        return ScanRecords.buildRecord(
                scanResult,
                sessionTimeEpochMs,
                verifiedAtMs,
                providerVersion,
                true,
                "crosspost",
                new ScanResolveTask(scanResolver, null),
                sourceReceivedAtMs,
                continuation
        );
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
