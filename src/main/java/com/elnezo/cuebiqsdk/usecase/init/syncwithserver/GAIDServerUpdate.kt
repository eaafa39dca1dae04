package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncTrackingGAIDClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * # [GAIDServerUpdate]
 *
 * @property sdkStatusAccessor [SDKStatusAccessor]
 */
internal data class GAIDServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val trackingGAIDClient: AsyncTrackingGAIDClient
) {

    /**
     * Utils.
     *
     * Send __GAID__ information.
     * @see [AsyncTrackingGAIDClient.executeCall]
     */
    private fun send(
        availableGaid: GAID.Available,
        onSuccess: (Unit) -> Unit,
        onFailure: (ElnezoError) -> Unit,
        appKey: String
    ) {

        /**
         * Call the client
         */
        trackingGAIDClient
            .executeCall(availableGaid.gaid, availableGaid.status, appKey) {
                // Forwards the client's result to the matching callback.
                it
                    .onSuccess(onSuccess)
                    .onFailure(onFailure)
            }

    }

    /**
     * Perform the operation
     */
    fun updateServerIfNeeded(
        completion: (QTry<Unit, ElnezoError>) -> Unit = {}
    ) {

        /**
         * Retrieve the status
         */
        val status = sdkStatusAccessor.get().success()
        // Each early exit calls completion and returns, so no request is sent.
        if (status == null) {
            completion(QTry.failure(ElnezoError.accessor()))
            return
        }

        /**
         * Check if [GAID] is available, otherwise, complete with failure
         */
        val gaid = status.consent.gaid
        // Without an available GAID nothing is sent, whatever the synchronization state.
        if (gaid !is GAID.Available) {
            completion(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }

        /**
         * Store shortcut for [SynchronizedGAID]
         */
        val synchronizedGAID = status.consent.serverSynchronizationStatus.synchronizedGAID

        /**
         * Utils.
         * Define completion on success.
         */
        val modifyOnSuccess: (Unit) -> Unit = { _ ->

            /**
             * Modify it
             */
            sdkStatusAccessor.modify {
                // The stored status is marked synchronized only after every required send has
                // succeeded, and only then does completion report success.
                it.markGaidSynchronized()
            }

            /**
             * Complete with success
             */
            completion(QTry.success(Unit))

        }

        /**
         * Define completion with failure
         */
        val completeWithFailure: (ElnezoError) -> Unit = {
            completion(QTry.failure(it))
        }

        val appKey = status.settings.appSettings.appKey

        /**
         * Define on success
         */
        val onFirstSentGAIDSuccess: (String) -> (Unit) -> Unit =
            { previousGaidId ->
                { _ ->

                    send(
                        GAID.Available(previousGaidId, GAID.Status.Disabled),
                        modifyOnSuccess,
                        completeWithFailure,
                        appKey
                    )

                }
            }

        when (synchronizedGAID) {

            /**
             * Send request to server with GAID information.
             */
            is SynchronizedGAID.NeverSent,
            is SynchronizedGAID.CurrentShouldBeSend -> {
                // Both states need a single request with the current GAID and its status.
                send(
                    gaid,
                    modifyOnSuccess,
                    completeWithFailure,
                    appKey = appKey
                )
            }

            /**
             * In this case we have to send the current [gaid] and [previousGaid] with status
             * to be disabled.
             * After the completion of the first operation with the current [gaid] we trigger
             * the second one with [previousGaid].
             */
            is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> {
                // The previous GAID is sent with status Disabled only after the current one
                // succeeds. If either call fails, completion gets that failure and the status is
                // not marked synchronized.
                send(
                    gaid,
                    onFirstSentGAIDSuccess(synchronizedGAID.previousGaid),
                    completeWithFailure,
                    appKey = appKey
                )
            }

            /**
             * Report fields send to server has not changed.
             */
            is SynchronizedGAID.Sent -> {
                // The GAID was already sent, so no request is made and completion gets a
                // paramNotChanged failure for gaid.
                completion(QTry.failure(ElnezoError.paramNotChanged("gaid")))
            }

        }

    }

    /**
     * Built once, on first access.
     */
    companion object {

        /**
         * Retrieve the standard [GAIDServerUpdate]
         */
        val standard: GAIDServerUpdate by lazy { createStandardGAIDServerUpdate() }

    }

}
