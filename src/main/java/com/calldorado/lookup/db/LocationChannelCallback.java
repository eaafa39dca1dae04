/*
 * Passes Google Play services location updates into a coroutine SendChannel. A null result counts
 * as no locations, null entries are filtered out, and each non-empty batch is offered to the
 * channel as one list.
 */
package com.calldorado.lookup.db;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class LocationChannelCallback extends LocationCallback {

    public final kotlinx.coroutines.channels.SendChannel channel;

    public LocationChannelCallback(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        Collection list;
        if (locationResult == null) {
            list = CollectionsKt.emptyList();
        } else {
            list = CollectionsKt.filterNotNull(locationResult.getLocations());
        }
        if (!list.isEmpty()) {
            // offer sends without suspending, so a channel with no room at that moment does not
            // receive this batch.
            this.channel.offer(list);
        }
    }
}
