package com.calldorado.lookup.scanner

import android.content.Context
import android.content.pm.PackageManager
import com.calldorado.lookup.api.calls.endpoint.ScanRecordRequest
import com.calldorado.lookup.api.calls.endpoint.upload.UploadRequest
import com.calldorado.lookup.dao.init.setup.ContextSetup
import com.calldorado.lookup.dao.internal.context.ContextHolder
import com.calldorado.lookup.loader.LocationMarker
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.net.request.NetworkRequest2
import com.calldorado.lookup.network.http.ResponseCallback
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.rules.toJson
import com.calldorado.lookup.scanner.state.EngineState
import com.calldorado.lookup.scanner.state.Idle
import com.calldorado.lookup.search.SearchRequest
import com.calldorado.lookup.search.profile.ProfileRequest
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.session3.Keys
import com.calldorado.lookup.session3.config.update.service.ServiceSettings
import com.calldorado.lookup.settings.IntSettingVariant1
import com.calldorado.lookup.settings.IntSettingVariant2
import com.calldorado.lookup.settings.IntSettingVariant3
import com.calldorado.lookup.settings.IntSettingVariant4
import com.calldorado.lookup.settings.IntSettingVariant5
import com.calldorado.lookup.settings.IntSettingVariant6
import com.calldorado.lookup.settings.IntSettingVariant7
import com.calldorado.lookup.settings.IntSettingVariant8
import com.calldorado.lookup.settings.ProviderTypeDirect
import com.calldorado.lookup.settings.ProviderTypeSearch
import com.calldorado.lookup.settings.ProviderTypeWeb
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.util.Handle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The HTTP engine: posts a request as JSON to the lookup backend at the path the string table
 * names for the request's id, and reads the answer ({"settingValue": int, "record": {...}}) back
 * into a ResponseWrapper. The backend's base URL is the manifest meta-data
 * com.calldorado.lookup.BASE_URL; the sources name no host, so without it every request fails.
 */
class LookupEngine(val settings: ServiceSettings, val baseUrl: String) : LocationMarker {

    /** The engine the request dispatcher builds (RequestDispatcher.initialize): supplier gives the backend's base URL. */
    constructor(
        settings: ServiceSettings,
        handle: Handle?,
        callback: () -> Any?,
        supplier: () -> Any?,
        defaults: DefaultSettings,
        tag: String?,
        dispatcher: IoDispatcher,
    ) : this(settings, supplier().toString())

    /** What the engine is doing (the request dispatcher's jobs). */
    @Volatile
    var state: EngineState = Idle.instance

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(settings.connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(settings.readTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(settings.writeTimeout, TimeUnit.MILLISECONDS)
        .build()

    suspend fun send(request: RetryConfig): LookupOutcome = post(::read) {
        val body = JsonObject()
        when (request) {
            is ProviderWithContext -> body.addProperty(Keys.keyFor("name"), request.name)
            is ScanRecordRequest -> body.add(Keys.keyFor("record"), gson.toJsonTree(request.record))
            is UploadRequest -> {
                body.addProperty(Keys.keyFor("table"), request.table)
                body.add(Keys.keyFor("rows"), gson.toJsonTree(request.rows))
            }
        }
        Request.Builder()
            .url(baseUrl.trimEnd('/') + "/" + Keys.keyName(request.id.toInt()))
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            .build()
    }

    suspend fun search(request: SearchRequest): LookupOutcome =
        sendQuery(Keys.get("search"), "search", "", Keys.get("search"), emptyMap())

    suspend fun fetchProfile(request: ProfileRequest): LookupOutcome =
        sendQuery(Keys.get("profile"), "profile", request.toJson(), Keys.get("profile"), emptyMap())

    suspend fun sendNetworkRequest(request: NetworkRequest2): LookupOutcome =
        sendQuery(Keys.get("network"), "network", "", Keys.get("network"), mapOf(Keys.get("entries") to request.entries.size))

    /** Runs the job in the given state, then goes back to idle. */
    suspend fun runInState(state: EngineState, block: suspend () -> Any?): Any? {
        this.state = state
        try {
            return block()
        } finally {
            this.state = Idle.instance
        }
    }

    suspend fun enterState(state: EngineState): Any {
        this.state = state
        return Unit
    }

    /**
     * Posts body to the backend's path with the query's values as parameters; the answer's text on
     * success. name tags the call; group names the group the call belongs to.
     */
    suspend fun sendQuery(path: String, name: String, body: String, group: String, query: Map<String, Any?>): LookupOutcome = post({ it }) {
        val url = HttpUrl.get(baseUrl.trimEnd('/') + "/" + path).newBuilder()
        query.forEach { (key, value) -> url.addQueryParameter(key, value?.toString()) }
        Request.Builder().url(url.build()).tag(name)
            .post(RequestBody.create(MediaType.parse("application/json"), body))
            .build()
    }

    /** Sends the request that build makes; the answer read on success, else a Failure. */
    private suspend fun post(read: (String) -> Any?, build: () -> Request): LookupOutcome = try {
        call(build()).use {
            if (!it.isSuccessful) Failure(IOException("HTTP " + it.code())) else LookupSuccess(read(it.body()!!.string()))
        }
    } catch (e: IOException) {
        Failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: RuntimeException) {
        Failure(e)
    }

    private suspend fun call(request: Request): Response = suspendCancellableCoroutine { cont ->
        val call = client.newCall(request)
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(ResponseCallback(cont))
    }

    /** The answer's setting is found back by its value, the first one listed winning. */
    private fun read(json: String): ResponseWrapper {
        val answer = JsonParser.parseString(json).asJsonObject
        val value = answer.get(Keys.keyFor("settingValue")).asInt
        val setting = listOf(
            ProviderTypeDirect.instance, ProviderTypeWeb.instance, IntSettingVariant6.instance, IntSettingVariant8.instance,
            IntSettingVariant7.instance, IntSettingVariant1.instance, IntSettingVariant4.instance, ProviderTypeSearch.instance,
            IntSettingVariant5.instance, IntSettingVariant3.instance, IntSettingVariant2.instance
        ).first { it.limit == value }
        val record = answer.get(Keys.keyFor("record"))
        val result = if (record == null || record.isJsonNull) null else ConversationRequest(gson.fromJson(record, ScanRecord2::class.java))
        return ResponseWrapper(result, setting)
    }

    companion object {
        const val BASE_URL_META_DATA = "com.calldorado.lookup.BASE_URL"

        private val gson = Gson()

        @Volatile
        private var shared: LookupEngine? = null

        /**
         * Sends a request through the engine for the module's context; each outcome counts for
         * the retry budget.
         */
        @JvmStatic
        suspend fun exchange(request: RetryConfig): LookupOutcome {
            if (request is ProviderWithContext) ContextSetup.setup(request.context)
            val engine = engineFor(ContextHolder.context)
                ?: return Failure(IllegalStateException("no lookup backend configured"))
            return engine.send(request).also { RetryController.record(it is LookupSuccess) }
        }

        private fun engineFor(context: Context?): LookupEngine? {
            val url = context?.let {
                runCatching {
                    it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData?.getString(BASE_URL_META_DATA)
                }.getOrNull()
            }
            if (url.isNullOrEmpty()) return null
            val current = shared
            if (current != null && current.baseUrl == url) return current
            return LookupEngine(RetryController.settings, url).also { shared = it }
        }
    }
}
