package com.elnezo.cuebiqsdk.usecase.init.coverage

import com.elnezo.cuebiqsdk.api.concrete.sync.SyncCoverageClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/** Asks the backend for the coverage once the stored answer is due, and stores the new one. */
internal class CoverageOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncCoverageClient: SyncCoverageClient
) {

    fun updateCoverageIfPossible(appKey: String): QTry<Unit, ElnezoError> {
        val status = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())
        if (current.date().time < status.consent.coverage.nextRequestAt) {
            return QTry.failure(ElnezoError.paramNotChanged("coverage"))
        }
        return syncCoverageClient.executeCall(appKey)
            .flatMap { coverage -> sdkStatusAccessor.modify { it.copy(consent = it.consent.copy(coverage = coverage)) } }
    }

    companion object {
        val standard: CoverageOperator by lazy { CoverageOperator(SDKStatusAccessor.standard, SyncCoverageClient.standard) }
    }
}
