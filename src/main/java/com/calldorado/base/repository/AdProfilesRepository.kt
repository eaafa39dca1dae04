/*
 * Keeps the raw ad-profile JSON for each zone name and parses it with Gson into AdProfileModel
 * lists on request. setZone replaces a zone's string, and getAdProfiles parses it fresh on each
 * call.
 */
package com.calldorado.base.repository

import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdProfilesRepository {
    val profiles = HashMap<String, String?>()
    fun setZone(zoneName: String, json: String?) {
        try {
            profiles[zoneName] = json
        } catch (e: Exception) {
            Logger2.debug(TAG, "setZone Exception " + e.message)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<AdProfileModel> type at runtime for Gson.
     */
    class AdProfileListType : TypeToken<List<AdProfileModel>>()

    fun getAdProfiles(zoneName: String): List<AdProfileModel>? {
        return try {
            // An unknown zone yields null JSON and Gson returns null, while malformed JSON throws
            // and the catch returns null.
            Gson().fromJson(profiles[zoneName], AdProfileListType().type)
        } catch (e: Exception) {
            Logger2.debug(TAG, "getAdProfiles Exception ${e.message}")
            null
        }
    }

    companion object {
        const val TAG = "AdProfilesRepository"
    }
}
