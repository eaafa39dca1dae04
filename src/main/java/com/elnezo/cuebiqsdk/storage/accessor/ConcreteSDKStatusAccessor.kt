/*
 * Builds and persists the SDK-wide status by reading and writing nine separate cached storages as
 * one unit. get reads each storage's current value into an SDKStatus and its Consent, and set
 * splits an SDKStatus back into the same nine parts and writes each one. Both methods share one
 * ReadWriteLock, so a get never sees a half-finished set. Both paths end in an ElnezoError result
 * rather than a thrown exception.
 */
package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.flatten
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage
import java.util.concurrent.locks.ReadWriteLock

/**
 * Each storage is passed as a function and called anew on every get and set, so the storage
 * instance is looked up per call rather than held.
 */
internal data class ConcreteSDKStatusAccessor(private val lock: ReadWriteLock,
                                              private val gaidStorage: () -> CacheStorage<GAID>,
                                              private val regulationConsentStorage: () -> CacheStorage<RegulationConsent>,
                                              private val serverSynchronizationStatusStorage: () -> CacheStorage<ServerSynchronizationStatus>,
                                              private val coverageStorage: () -> CacheStorage<Coverage>,
                                              private val collectionStatusStorage: () -> CacheStorage<CollectionStatus>,
                                              private val infoListStorage: () -> CacheStorage<InfoList>,
                                              private val settingsStorage: () -> CacheStorage<Settings>,
                                              private val flushStateStorage: () -> CacheStorage<FlushState>,
                                              private val collectionReceiverStorage: () -> CacheStorage<CollectionReceiverStatus>) : SDKStatusAccessor
{

    // All nine values are read under the shared read lock, so reads can run together but wait for
    // a running set. Any exception becomes a ElnezoError.Storage failure.
    override fun get(): QTry<SDKStatus, ElnezoError> =
        QTry.catching {
            val readLock = lock.readLock()
            // Locking before the try means the unlock in finally runs only once the lock is
            // actually held.
            readLock.lock()
            try {
                // Consent gathers five of the nine values, and the other four sit directly on
                // SDKStatus.
                SDKStatus(consent = Consent(gaid = gaidStorage().currentValue,
                        coverage = coverageStorage().currentValue,
                        regulation = regulationConsentStorage().currentValue,
                        serverSynchronizationStatus = serverSynchronizationStatusStorage().currentValue,
                        collectionStatus = collectionStatusStorage().currentValue),
                        infoList = infoListStorage().currentValue,
                        flushState = flushStateStorage().currentValue,
                        settings = settingsStorage().currentValue,
                        receiverStatus = collectionReceiverStorage().currentValue)
            } finally {
                // Releasing in finally keeps a throwing storage from leaving the read lock held
                // and blocking every later set.
                readLock.unlock()
            }
        }.onFailure { ElnezoError.Storage(it) }

    // Writes every part of the status under the write lock and merges the results of all writes
    override fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError> =
        QTry.catching {

            val writeLock = lock.writeLock()
            writeLock.lock()
            try {
                // All nine writes are evaluated as arguments before zipMerge runs, so each is
                // attempted even when an earlier one fails. The combining function discards their
                // values, and the following calls reduce the result to Unit while keeping the
                // write error unchanged.
                QTry.zipMerge(gaidStorage().write(sdkStatus.consent.gaid),
                        regulationConsentStorage().write(sdkStatus.consent.regulation),
                        serverSynchronizationStatusStorage().write(sdkStatus.consent.serverSynchronizationStatus),
                        coverageStorage().write(sdkStatus.consent.coverage),
                        collectionStatusStorage().write(sdkStatus.consent.collectionStatus),
                        infoListStorage().write(sdkStatus.infoList),
                        flushStateStorage().write(sdkStatus.flushState),
                        settingsStorage().write(sdkStatus.settings),
                        collectionReceiverStorage().write(sdkStatus.receiverStatus), { _, _, _, _, _, _, _, _, _ -> Unit })
                        .ignoreSuccessValue()
                        .onFailure { it }
            } finally {
                // Unlocking in finally also frees the write lock when a write throws. catching
                // wraps the inner QTry in an outer one, which flatten then turns back into a
                // single result.
                writeLock.unlock()
            }
        }.onFailure { ElnezoError.Storage(it) }.flatten()
}
