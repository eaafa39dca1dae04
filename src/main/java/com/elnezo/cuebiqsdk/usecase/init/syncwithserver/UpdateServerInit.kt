/*
 * Starts the three server-sync steps in a fixed order: regulation consent, then GAID, then
 * location status. Each step decides on its own whether an update is needed.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentServerUpdate

data class UpdateServerInit internal constructor(private val regulationConsentUpdate: RegulationConsentServerUpdate,
                                            private val locationStatusUpdate: LocationStatusServerUpdate,
                                            private val gaidServerUpdate: GAIDServerUpdate) {

    companion object {
        val standard by lazy {
            UpdateServerInit(RegulationConsentServerUpdate.standard,
                    LocationStatusServerUpdate.standard,
                    GAIDServerUpdate.standard)
        }
    }

    /**
     * Each step runs with its default callback, so this method ignores its results, and one step's
     * failure does not stop the next.
     */
    fun updateIfNeeded() {
        regulationConsentUpdate.updateServerIfNeeded()
        gaidServerUpdate.updateServerIfNeeded()
        locationStatusUpdate.updateServerIfNeeded()
    }
}
