package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncTrackingGAIDClient
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor

internal val backingFieldThreadSafeSdkStatusAccessor: SDKStatusAccessor
    get() = SDKStatusAccessor.standard

internal fun createStandardGAIDServerUpdate(): GAIDServerUpdate =
    GAIDServerUpdate(backingFieldThreadSafeSdkStatusAccessor, AsyncTrackingGAIDClient.standard)

internal fun SDKStatus.markGaidSynchronized(): SDKStatus =
    copy(consent = consent.copy(serverSynchronizationStatus = consent.serverSynchronizationStatus.copy(synchronizedGAID = SynchronizedGAID.Sent)))
