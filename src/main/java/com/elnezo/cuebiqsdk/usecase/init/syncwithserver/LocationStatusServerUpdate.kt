/*
 * Sends the current location status to the server only when it differs from the last synchronized
 * value, then saves it locally. updateServerIfNeeded reads the stored SDK status, takes the
 * current SynchronizedLocationStatus, compares it with the saved one, requires an available GAID,
 * and then calls the async client. Each early exit hands a failure to the callback. Only a
 * successful call writes the new status back through the accessor and reports success.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncLocationStatusClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

data class LocationStatusServerUpdate internal constructor(private val sdkStatusAccessor: SDKStatusAccessor,
                                                      private val asyncLocationStatusClient: AsyncLocationStatusClient) {

    companion object {
        val standard by lazy {
            LocationStatusServerUpdate(backingFieldThreadSafeSdkStatusAccessor,
                    AsyncLocationStatusClient.standard)
        }
    }

    fun updateServerIfNeeded(callback: (QTry<Unit, ElnezoError>) -> Unit = {}) {

        // If the stored status cannot be read, the callback gets an accessor failure and nothing
        // else runs.
        val sdkStatus = sdkStatusAccessor.get().success() ?: return callback(QTry.failure(ElnezoError.accessor()))

        val locationStatus = SynchronizedLocationStatus.current
        current.internalLogger().info("LocationStatusServerUpdate -> locationStatus is: $locationStatus")

        if (locationStatus !is SynchronizedLocationStatus.Known) {
            return callback(QTry.failure(ElnezoError.missingMandatoryParam("location status")))
        }

        // A value equal to the last synchronized one makes no server call and is reported through
        // the failure branch as paramNotChanged.
        if (sdkStatus.consent.serverSynchronizationStatus.synchronizedLocationStatus == locationStatus) {
            return callback(QTry.failure(ElnezoError.paramNotChanged("Location status")))
        }

        val gaid = sdkStatus.consent.gaid

        if (gaid !is GAID.Available) {
            return callback(QTry.failure(ElnezoError.gaidUnavailable()))
        }

        current.internalLogger().info("LocationStatus API call started")

        // The result arrives in this lambda, so the saved status changes only after the server
        // call succeeds. A failed call leaves the old value, and a later run will try again.
        asyncLocationStatusClient.executeCall(locationStatus,
                gaid.gaid,
                sdkStatus.settings.appSettings.appKey) {
            it.onSuccess {
                current.internalLogger().info("Modify saved LocationStatus: $locationStatus")

                // The lambda updates the value that modify passes in, not the snapshot read before
                // the call.
                sdkStatusAccessor.modify { sdkStatus: SDKStatus ->
                    sdkStatus.copy(updateLocationStatus(sdkStatus.consent, locationStatus))
                }
                callback(QTry.success(Unit))
            }.onFailure { callback(QTry.failure(it)) }
        }
    }
}
