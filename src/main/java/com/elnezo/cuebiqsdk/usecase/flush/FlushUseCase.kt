package com.elnezo.cuebiqsdk.usecase.flush

import com.elnezo.cuebiqsdk.api.concrete.sync.SyncFlushClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Sends the buffered locations. Only what was sent leaves the buffer, so locations stored during
 * the call wait for the next flush, and a failed call keeps them all.
 */
internal class FlushUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncFlushClient: SyncFlushClient
) {

    fun executeScheduledFlush(): QTry<Unit, ElnezoError> {
        val status = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())
        val toSend = status.infoList.list
        if (toSend.isEmpty()) return QTry.failure(ElnezoError.paramNotChanged("info list"))
        val appKey = status.settings.appSettings.appKey
        if (appKey.isEmpty()) return QTry.failure(ElnezoError.missingAppKey())
        val gaid = status.consent.gaid as? GAID.Available ?: return QTry.failure(ElnezoError.gaidUnavailable())

        sdkStatusAccessor.modify { it.copy(flushState = FlushState(true, it.flushState.lastFlushEndedAt)) }
        val result = syncFlushClient.executeCall(appKey, gaid.gaid, toSend)
        sdkStatusAccessor.modify {
            if (result is QTry.Success) it.copy(infoList = InfoList(it.infoList.list.drop(toSend.size)),
                flushState = FlushState.ended(current.date().time))
            else it.copy(flushState = it.flushState.copy(isFlushing = false))
        }
        return result
            .onSuccess { currentContextual.betaTestModeLogger().logInfo("Flushed ${toSend.size} locations") }
            .onFailure { currentContextual.betaTestModeLogger().logRelevantError("Flush failed: $it") }
    }

    companion object {
        val standard: FlushUseCase by lazy { FlushUseCase(SDKStatusAccessor.standard, SyncFlushClient.standard) }
    }
}
