package com.elnezo.cuebiqsdk.usecase.init.gaid

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Reads the device's advertising id and stores it when it changed, marking what the backend must
 * be told: the new id, and the replaced one as disabled.
 */
internal class RetrieveAndUpdateGAID(private val sdkStatusAccessor: SDKStatusAccessor) {

    fun retrieveAndUpdate(): QTry<Unit, ElnezoError> {
        val status = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())
        val stored = status.consent.gaid
        val now = currentContextual.gaid()
        if (now !is GAID.Available) {
            // Keep the last known id; without any there is nothing to sync.
            return if (stored is GAID.Available) QTry.success(Unit) else QTry.failure(ElnezoError.gaidUnavailable())
        }
        if (now == stored) return QTry.success(Unit)

        val synchronizedGAID = status.consent.serverSynchronizationStatus.synchronizedGAID
        val toSync = when {
            stored is GAID.Available && stored.gaid != now.gaid && synchronizedGAID != SynchronizedGAID.NeverSent ->
                SynchronizedGAID.PreviousAndCurrentShouldBeSend(stored.gaid)
            synchronizedGAID == SynchronizedGAID.NeverSent -> SynchronizedGAID.NeverSent
            else -> SynchronizedGAID.CurrentShouldBeSend
        }
        return sdkStatusAccessor.modify {
            it.copy(consent = it.consent.copy(gaid = now,
                serverSynchronizationStatus = it.consent.serverSynchronizationStatus.copy(synchronizedGAID = toSync)))
        }
    }

    companion object {
        val standard: RetrieveAndUpdateGAID by lazy { RetrieveAndUpdateGAID(SDKStatusAccessor.standard) }
    }
}
