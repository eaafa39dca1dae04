/*
 * Runs SDK initialization as one chain of QTry steps: it resolves and stores the app key, updates
 * the GAID, migrates, syncs with the server, updates coverage, checks settings, and finally starts
 * or stops location collection. Each flatMap step runs only after the previous one succeeded, so
 * the first failure skips the rest and reaches the final failure log. The status is read again
 * between steps so that later steps see what earlier ones wrote. An unsupported OS version fails
 * before any step runs.
 */
package com.elnezo.cuebiqsdk.usecase.init

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.init.coverage.CoverageOperator
import com.elnezo.cuebiqsdk.usecase.init.gaid.RetrieveAndUpdateGAID
import com.elnezo.cuebiqsdk.usecase.init.migration.MigrationOperator
import com.elnezo.cuebiqsdk.usecase.init.sdksettings.SettingsSDKOperator
import com.elnezo.cuebiqsdk.usecase.init.syncwithserver.UpdateServerInit

internal data class InitializationUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val migrationOperator: MigrationOperator,
    private val updateServerInit: UpdateServerInit,
    private val coverageOperator: CoverageOperator,
    private val retrieveAndUpdateGAID: RetrieveAndUpdateGAID,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator,
    private val settingsSDKOperator: SettingsSDKOperator
) {
    companion object {
        val standard: InitializationUseCase by lazy {
            InitializationUseCase(
                SDKStatusAccessor.standard,
                MigrationOperator.standard,
                UpdateServerInit.standard,
                CoverageOperator.standard,
                RetrieveAndUpdateGAID.standard,
                AttachDetachReceiverOperator.standard,
                SettingsSDKOperator.standard
            )
        }
    }

    fun executeInitialization(): QTry<Unit, ElnezoError> {
        currentContextual.betaTestModeLogger().logInfo("Start InitializationUseCase")

        // If the status cannot be read, the caller gets an accessor error and no further steps or
        // failure logs run.
        val sdkState = sdkStatusAccessor.get().success()
            ?: return QTry.failure(ElnezoError.accessor())

        if (sdkState.settings.sdkSettings.isCurrentOSVersionSupported) {
            // The contextual app key wins over the stored one; empty keys count as missing
            val appKey = (currentContextual.appKey()?.takeIf { it.isNotEmpty() }
                ?: sdkState.settings.appSettings.appKey)?.takeIf { it.isNotEmpty() }

            // Example: a contextual key "" and a stored key "abc" give "abc". A contextual null
            // and a stored "" give null, which becomes a missingAppKey failure.
            val appKeyResult: QTry<String, ElnezoError> =
                if (appKey != null) QTry.success(appKey) else QTry.failure(ElnezoError.missingAppKey())

            return appKeyResult
                .onFailure { current.internalLogger().warn("init failed due to missing app key") }
                .flatMap { key ->
                    sdkStatusAccessor.modify { status ->
                        status.copy(
                            settings = status.settings.copy(
                                appSettings = status.settings.appSettings.copy(appKey = key)
                            )
                        )
                    }
                }
                .onFailure { current.internalLogger().warn("init failed: $it") }
                .onSuccess {
                    current.publisherLogger().info("ElnezoSDK v${current.elnezoSDKVersion()} initialized successfully!")
                }
                .flatMap {
                    // Runs only after the app key has been written to the status successfully.
                    retrieveAndUpdateGAID.retrieveAndUpdate()
                }
                .flatMap {
                    // Read again after the GAID step so the following steps take the app key from
                    // the latest stored status.
                    sdkStatusAccessor.get()
                }
                .onSuccess {
                    // These run as side effects inside onSuccess, and their outcome does not enter
                    // the chain.
                    migrationOperator.migrate(it.settings.appSettings.appKey)
                    updateServerInit.updateIfNeeded()
                }
                .flatMap {
                    coverageOperator.updateCoverageIfPossible(it.settings.appSettings.appKey).discardError()
                }
                .flatMap {
                    // Read again so the coverage check below sees the value left by
                    // updateCoverageIfPossible.
                    sdkStatusAccessor.get()
                }
                .filterOr({ ElnezoError.clientError("coverage is not open") }) { it.consent.coverage is Coverage.Open }
                .flatMap {
                    settingsSDKOperator.checkIfUpdateSettings().discardError()
                }
                .onSuccess {
                    // Reached only when coverage is Open and the settings check succeeded.
                    // startOrStopCollection returns nothing, so its outcome never turns the chain
                    // into a failure.
                    attachDetachReceiverOperator.startOrStopCollection()
                }
                .onSuccess {
                    currentContextual.betaTestModeLogger().logSdkInitFinished()
                }
                .onFailure { currentContextual.betaTestModeLogger().logSdkInitFailed(it) }
        } else {
            // The OS support flag comes from stored settings. When it is false, no chained step
            // runs, not even storing the app key.
            current.internalLogger().warn("init failed due to min OS version requirement")

            return QTry.failure(ElnezoError.osVersionNotSupported())
        }
    }

}
