/*
 * Builds a ScanRequest from LocationSettings, choosing the regular or the legacy interval pair by
 * API level. It also converts a ScanRequest into a Play services LocationRequest, copying the
 * optional values only when they are set.
 */
package com.calldorado.lookup.location;

import android.os.Build;

import com.calldorado.lookup.init.ScanRequest;
import com.calldorado.lookup.settings.location.LocationSettings;
import com.google.android.gms.location.LocationRequest;

/**
 * Utility class for building `ScanRequest`s and turning them into `com.google.android.gms.location.LocationRequest`s.
 */
public abstract class LocationRequests {

    /**
     * Builds a `ScanRequest` from the given settings; the interval pair used depends on the API level.
     *
     * @param request the location settings.
     * @return a `ScanRequest`.
     */
    public static ScanRequest buildRequest(LocationSettings request) {

        final long interval;
        final long fastestInterval;
        final int priority;

        ScanRequest scanRequest;

        // On API 26 (O) and later the interval and fastestInterval fields are used. Below it, for
        // example on API 25, legacyInterval and legacyFastestInterval are used instead, while
        // priority is the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanRequest = request.scanRequest();

            interval = request.interval;
            fastestInterval = request.fastestInterval;
            priority = request.priority;
        } else {
            scanRequest = request.scanRequest();

            interval = request.legacyInterval;
            fastestInterval = request.legacyFastestInterval;
            priority = request.priority;
        }

        // Displacement comes straight from the settings, but maxWaitTime, numUpdates and
        // expirationDuration are copied from the settings' own scanRequest(), so only the
        // intervals and priority can differ from it.
        final float displacement = request.smallestDisplacement;
        final long maxWaitTime = scanRequest.maxWaitTime;
        final Integer numUpdates = scanRequest.numUpdates;
        final Long expirationDuration = scanRequest.expirationDuration;

        // The argument order is interval, displacement, priority, then fastest interval; swapping
        // the two long values would still compile.
        return new ScanRequest(interval, displacement, priority, fastestInterval, maxWaitTime, numUpdates, expirationDuration);
    }

    /**
     * Converts the given `ScanRequest` into a `LocationRequest`; the optional values are only set when present.
     */
    public static final LocationRequest toLocationRequest(ScanRequest value) {
        final long interval = value.interval;
        final float displacement = value.smallestDisplacement;
        final int priority = value.priority;
        final long fastestInterval = value.fastestInterval;
        final LocationRequest request = LocationRequest.create();

        request.setInterval(interval);
        request.setSmallestDisplacement(displacement);
        request.setPriority(priority);
        request.setFastestInterval(fastestInterval);
        request.setMaxWaitTime(value.maxWaitTime);

        final Long expirationDuration = value.expirationDuration;

        // A null expiration or update count is left unset, so the LocationRequest keeps its own
        // default for it.
        if (expirationDuration != null) {
            request.setExpirationDuration(expirationDuration);
        }

        final Integer numUpdates = value.numUpdates;

        if (numUpdates != null) {
            request.setNumUpdates(numUpdates);
        }
        return request;
    }

}
