package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.currentInjected
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Each store is looked up in the installed ContextualInjected on every call. */
internal fun standardSDKStatusAccessor(): SDKStatusAccessor = ConcreteSDKStatusAccessor(
    ReentrantReadWriteLock(),
    { currentInjected.gaidStorage() },
    { currentInjected.regulationConsentStorage() },
    { currentInjected.serverSyncStatusStorage() },
    { currentInjected.coverageStorage() },
    { currentInjected.collectionStatusStorage() },
    { currentInjected.infoListStorage() },
    { currentInjected.settingsStorage() },
    { currentInjected.flushStateStorage() },
    { currentInjected.collectionReceiverStatusStorage() })
