/*
 * Starts or stops the fused location client based on the current SDK status, which it reads
 * through the injected accessor. The status's shouldAttachReceiver result picks the branch. Attach
 * builds request parameters from the stored collection receiver settings. Detach stops the client
 * and logs the consent status as a warning. Nothing is returned, so callers cannot tell which
 * branch ran or whether the status was missing.
 */
package com.elnezo.cuebiqsdk.usecase.init

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.locationservice.LocationRequestParams
import com.elnezo.cuebiqsdk.models.CollectionReceiverAction
import com.elnezo.cuebiqsdk.models.shouldAttachReceiver
import com.elnezo.cuebiqsdk.models.showConsentStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

data class AttachDetachReceiverOperator(
    private val sdkStatusAccessor: SDKStatusAccessor
) {

    fun startOrStopCollection() {
        // If the status cannot be read, the call only logs it and returns early. Neither start nor
        // stop runs, so the location client stays as it was.
        val sdkStatus = sdkStatusAccessor.get().success() ?: run {
            currentContextual.betaTestModeLogger().logRelevantError("Can't change location receiver: no sdk status")
            return
        }

        when (sdkStatus.shouldAttachReceiver()) {
            CollectionReceiverAction.Attach -> {
                currentContextual.betaTestModeLogger().logInfo("Will attach location receiver")
                currentContextual.locationServiceManager().startFusedLocationClient(
                    LocationRequestParams.fromSDKSettings(
                        sdkStatus.settings.sdkSettings.collectionReceiverParams
                    )
                )
                sdkStatusAccessor.modify { it }
            }
            CollectionReceiverAction.Detach -> {
                currentContextual.betaTestModeLogger().logInfo("Will detach location receiver")
                currentContextual.locationServiceManager().stopFusedLocationClient()
                current.internalLogger().warn(sdkStatus.showConsentStatus())
            }
        }
    }

    companion object {
        val standard: AttachDetachReceiverOperator by lazy {
            AttachDetachReceiverOperator(
                SDKStatusAccessor.standard
            )
        }
    }

}
