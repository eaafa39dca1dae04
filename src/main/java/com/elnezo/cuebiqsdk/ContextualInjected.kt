/*
 * Bundles the SDK's nine cache storages as provider functions, so that code holding this object
 * fetches each storage by calling a lambda, and any lambdas can be passed in through the
 * constructor. createStandard builds every storage under the app's internal files directory and
 * wraps each one in a lambda that returns that same instance. setStandard offers this bundle to
 * arCurrentInjected through compareAndSet against null, so it is installed only if no bundle is
 * held there yet.
 */
package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage

/**
 * As a data class, equality and copy work on the lambda references, not on the storages they
 * return; copy can swap one provider while keeping the other eight.
 */
internal data class ContextualInjected(val coverageStorage: () -> CacheStorage<Coverage>,
                              val collectionStatusStorage: () -> CacheStorage<CollectionStatus>,
                              val gaidStorage: () -> CacheStorage<GAID>,
                              val regulationConsentStorage: () -> CacheStorage<RegulationConsent>,
                              val infoListStorage: () -> CacheStorage<InfoList>,
                              val settingsStorage: () -> CacheStorage<Settings>,
                              val serverSyncStatusStorage: () -> CacheStorage<ServerSynchronizationStatus>,
                              val flushStateStorage: () -> CacheStorage<FlushState>,
                              val collectionReceiverStatusStorage: () -> CacheStorage<CollectionReceiverStatus>)
{
    companion object {
        private fun createStandard(context: Context): ContextualInjected {
            // Every storage is built from this one app-private directory returned by filesDir.
            val dir = context.filesDir

            // Each storage is created once here, so every call to its lambda below returns the
            // same instance instead of building a new one.
            val coverageStore = CacheStorage.coverage(dir)
            val collectionStatusStore = CacheStorage.collectionStatus(dir)
            val gaidStore = CacheStorage.gaid(dir)
            val regulationConsentStore = CacheStorage.regulationConsent(dir)
            // The InfoList storage comes from the buffer factory, not from one named after its
            // type.
            val infoListStore = CacheStorage.buffer(dir)
            val settingsStore = CacheStorage.settings(dir)
            val serverSyncStatusStore = CacheStorage.serverSynchronization(dir)
            val flushStateStore = CacheStorage.flushState(dir)
            val collectionReceiverStatusStore = CacheStorage.collectionReceiverStatus(dir)

            return ContextualInjected(
                coverageStorage = { coverageStore },
                collectionStatusStorage = { collectionStatusStore },
                gaidStorage = { gaidStore },
                regulationConsentStorage = { regulationConsentStore },
                infoListStorage = { infoListStore },
                settingsStorage = { settingsStore },
                serverSyncStatusStorage = { serverSyncStatusStore },
                flushStateStorage = { flushStateStore },
                collectionReceiverStatusStorage = { collectionReceiverStatusStore }
            )
        }

        fun setStandard(context: Context) {
            // createStandard runs, touching the files directory, on every call, even when a bundle
            // is already held; in that case the new bundle is dropped, so the first one installed
            // stays and later calls change nothing.
            arCurrentInjected.compareAndSet(null, createStandard(context))
        }
    }


}
