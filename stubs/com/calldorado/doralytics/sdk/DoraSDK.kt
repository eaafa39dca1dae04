// Stand-in for the maker's analytics SDK (DoraSDK). No backend: the remote config is kept in a local
// settings file (files/dora_config.json: {"config_version": "..", "<group>": {"<key>": value}}; until one
// is written, the app's res/raw/dora_config.json), read at init and on updateConfigs; events are stored through app.telmefen's EventDao in the dora_events table,
// and events past their expiry date are deleted whenever events are stored.
package com.calldorado.doralytics.sdk

import android.content.Context
import android.util.Log
import app.telmefen.events.Event
import app.telmefen.events.EventsDbManager
import com.calldorado.doralytics.sdk.base.DoraEventValue
import com.calldorado.doralytics.sdk.database.event.EventsDBHolder
import org.json.JSONObject
import java.io.File
import java.util.UUID

object DoraSDK {
    const val CONFIG_FILE = "dora_config.json"
    const val EVENT_LIFETIME_MS = 7L * 24 * 60 * 60 * 1000
    private const val TAG = "DoraSDK"

    private var appContext: Context? = null
    private var configs = JSONObject()
    private val customParams = HashMap<String, String>()
    private var campaignListener: ((String) -> Unit)? = null

    @JvmStatic
    fun init(context: Context, apiToken: String?, appKey: String?, onConfigReady: () -> Unit) =
        init(context, apiToken, appKey, HashMap(), onConfigReady)

    @JvmStatic
    fun init(context: Context, apiToken: String?, appKey: String?, params: HashMap<String, String>, onConfigReady: () -> Unit) {
        appContext = context.applicationContext
        customParams.putAll(params)
        synchronized(EventsDbManager.INSTANCE) {
            if (EventsDbManager.INSTANCE.eventsDbHolder == null) {
                EventsDbManager.INSTANCE.eventsDbHolder = EventsDBHolder.create(context)
            }
        }
        updateConfigs()
        onConfigReady()
    }

    /** Reads the local settings file again; a broken file leaves an empty config. */
    @JvmStatic
    fun updateConfigs() {
        val context = appContext ?: return
        val file = File(context.filesDir, CONFIG_FILE)
        val bundled = context.resources.getIdentifier("dora_config", "raw", context.packageName)
        configs = try {
            when {
                file.exists() -> JSONObject(file.readText())
                bundled != 0 -> JSONObject(context.resources.openRawResource(bundled).bufferedReader().use { it.readText() })
                else -> JSONObject()
            }
        } catch (e: Exception) {
            Log.w(TAG, "config file unreadable: ${e.message}")
            JSONObject()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getConfigValue(group: String, key: String, default: T): T {
        val values = configs.optJSONObject(group)
        if (values == null || !values.has(key)) return default
        return when (default) {
            is Int -> values.optInt(key, default)
            is Long -> values.optLong(key, default)
            is Boolean -> values.optBoolean(key, default)
            else -> values.optString(key)
        } as T
    }

    @JvmStatic
    fun getConfigGroupMap(group: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        configs.optJSONObject(group)?.let { values -> values.keys().forEach { map[it] = values.optString(it) } }
        return map
    }

    @JvmStatic
    fun setCustomParam(key: String, value: String) {
        customParams[key] = value
    }

    @JvmStatic
    fun setCustomParams(params: HashMap<String, String>) {
        customParams.putAll(params)
    }

    @JvmStatic
    fun setCampaignListener(listener: (String) -> Unit) {
        campaignListener = listener
    }

    /** One random key per install, kept in the SDK's preferences. */
    @JvmStatic
    fun getClientKey(): String {
        val prefs = (appContext ?: return "").getSharedPreferences("dora_sdk", Context.MODE_PRIVATE)
        return prefs.getString("client_key", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("client_key", it).apply()
        }
    }

    @JvmStatic
    fun sendEvent(name: String?, type: String?) = sendEvent(name, type, HashMap())

    @JvmStatic
    fun sendEvent(name: String?, type: String?, params: HashMap<String, String>) = store(name, type, null, params)

    @JvmStatic
    fun sendEvent(name: String?, type: String?, value: DoraEventValue, params: HashMap<String, String>) =
        store(name, type, value, params)

    private fun store(name: String?, type: String?, value: DoraEventValue?, params: HashMap<String, String>) {
        val dao = EventsDbManager.INSTANCE.eventsDbHolder?.eventDao()
        if (dao == null) {
            Log.w(TAG, "event $name dropped: SDK not initialised")
            return
        }
        val now = System.currentTimeMillis()
        val event = Event().apply {
            this.name = name
            this.type = type
            valueMicros = value?.valueMicros ?: 0L
            currencyCode = value?.currencyCode
            count = 1
            timeStamp = now
            expiryDate = now + EVENT_LIFETIME_MS
            individualCustomParams = JSONObject(params as Map<*, *>).toString()
            configVersion = configs.optString("config_version", null)
        }
        try {
            dao.deleteExpiredEvents(now)
            dao.replaceEvents(listOf(event))
        } catch (e: Exception) {
            Log.w(TAG, "event $name not stored: ${e.message}")
        }
    }
}
