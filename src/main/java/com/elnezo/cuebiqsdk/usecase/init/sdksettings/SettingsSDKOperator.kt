package com.elnezo.cuebiqsdk.usecase.init.sdksettings

import com.elnezo.cuebiqsdk.api.concrete.sync.SDKSettingsResponseAction
import com.elnezo.cuebiqsdk.api.concrete.sync.SyncSDKSettingsClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.settings.isTimeToPullSDKSettings
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * # [SettingsSDKOperator]
 *
 * This class is responsible of check the actual [com.elnezo.cuebiqsdk.models.settings.SDKSettings]
 * and eventually, in case there are new ones, trigger the save.
 *
 * @property sdkStatusAccessor [SDKStatusAccessor] used to store new [SDKSettings]
 */
internal data class SettingsSDKOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncSDKSettingsClient: SyncSDKSettingsClient
) {

    companion object {
        /**
         * Built once, on first access.
         */
        val standard: SettingsSDKOperator by lazy { createStandardSettingsSDKOperator() }
    }

    /**
     * Check whenever it is time to pull to server new [SDKSettings].
     * If yes, it will perform the call and trigger the save, otherwise, it will
     * complete with ad error that indicate there is no need to pull configuration just at time.
     */
    fun checkIfUpdateSettings(): QTry<Unit, ElnezoError> {

        /**
         * Retrieve the status
         */
        val status = sdkStatusAccessor.get().success()
                ?: return QTry.failure(ElnezoError.accessor())

        /**
         * Check if it is time to pull new settings
         */
        val sdkSettings = status.settings.sdkSettings
        // When a pull is not yet due, the result is a failure carrying the next allowed call time,
        // and no request is made.
        if (!isTimeToPullSDKSettings(sdkSettings)) {
            return QTry.failure(
                ElnezoError.noNeedToPullSettings(sdkSettings.nextSettingsAPICallAt)
            )
        }

        /**
         * Retrieve data we need
         * - [com.elnezo.cuebiqsdk.models.settings.AppKey]
         * - Possibly available [com.elnezo.cuebiqsdk.models.consent.GAID]
         */
        val appKey = status.settings.appSettings.appKey
        // An empty app key fails before any network call is attempted.
        if (appKey.isEmpty()) {
            return QTry.failure(ElnezoError.missingAppKey())
        }
        (status.consent.gaid as? GAID.Available)?.also { available ->
            return syncSDKSettingsClient.executeCall(appKey, available.gaid, sdkSettings.eTag)
                .onSuccess {
                    // Only new settings are stored; any other response action still completes as
                    // success, mapped to Unit by the map below.
                    if (it is SDKSettingsResponseAction.NewSDKSettingsToSave) {
                        // The attach flag is sticky: it stays true once set, and becomes true when
                        // the new collection receiver params differ from those in the status read
                        // at the start of this call.
                        sdkStatusAccessor.modify { previousStatus ->
                            previousStatus.copy(
                                settings = previousStatus.settings.copy(sdkSettings = it.sdkSettings),
                                receiverStatus = CollectionReceiverStatus(
                                    previousStatus.receiverStatus.shouldAttachIfAllowed ||
                                            status.settings.sdkSettings.collectionReceiverParams != it.sdkSettings.collectionReceiverParams
                                )
                            )
                        }
                    }
                }
                .map { }
        }

        /**
         * Here if **GAID** is not available.
         */
        return QTry.failure(ElnezoError.gaidUnavailable())
    }

}
