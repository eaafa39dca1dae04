/*
 * Gathers every environment value and service the SDK reads into one data class of function
 * fields, so callers invoke a lambda on each use rather than hold a value. The companion's
 * standard() wires the production set: one OkHttpClient shared by the sync and async REST clients,
 * one single-thread executor, and two loggers built once and returned by every call of their
 * lambdas. isInitialized reports whether two holders outside this class are both filled.
 */
package com.elnezo.cuebiqsdk

import com.elnezo.cuebiqsdk.api.generic.AsyncRestClient
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClientStandard
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.SyncRestClient
import com.elnezo.cuebiqsdk.api.generic.SyncRestClientStandard
import com.elnezo.cuebiqsdk.parsing.JsonParser
import com.elnezo.cuebiqsdk.utils.GzipRequestInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import com.elnezo.cuebiqsdk.utils.logger.INTERNAL_LOG_LEVEL
import com.elnezo.cuebiqsdk.utils.logger.LogLevel
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.internalLogger
import com.elnezo.cuebiqsdk.utils.logger.publisherLogger
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.random.Random
import okhttp3.OkHttpClient

/**
 * Because every field is a function, copy() with one lambda replaced swaps a single dependency;
 * isAtLeastAPI21 is a var, so it can also be reassigned in place.
 */
internal data class Global(
    val locale: () -> Locale?,
    val osVersion: () -> Int,
    val elnezoSDKVersion: () -> String,
    val elnezoSDKURLNameVersion: () -> String,
    val timezone: () -> String?,
    val timezoneOffset: () -> Long,
    val phoneManufacturer: () -> String,
    val phoneBrand: () -> String,
    val phoneModel: () -> String,
    val phoneProductName: () -> String,
    val defaultHeaders: () -> Set<HttpHeader>,
    val apiBaseUrl: () -> URL,
    val syncRestClient: () -> SyncRestClient,
    val asyncRestClient: () -> AsyncRestClient,
    val jsonParser: () -> JsonParser,
    val toBase64: (String) -> String,
    val date: () -> Date,
    val randomNumberBetween: (Int, Int) -> Int,
    val executeOperation: ((() -> Unit) -> Unit),
    var isAtLeastAPI21: () -> Boolean,
    val publisherLogger: () -> Logger,
    val internalLogger: () -> Logger

) {

  internal companion object {

    internal fun isInitialized(): Boolean {
      // True only when both holders' get() return non-null; either one empty gives false.
      return arCurrentContextual
          .get() != null && arCurrentInjected.get() != null
    }

    fun standard(): Global {
      // Tasks passed to executeOperation run on this one thread, one at a time, in submission
      // order.
      val executor = Executors.newSingleThreadExecutor()
      val okHttpClient = OkHttpClient.Builder()
          .apply {
            addInterceptor(GzipRequestInterceptor())
            // Full request and response bodies are logged unless INTERNAL_LOG_LEVEL is NONE, in
            // which case HTTP logging is off.
            addInterceptor(HttpLoggingInterceptor().setLevel(
                if (INTERNAL_LOG_LEVEL == LogLevel.NONE) {
                  HttpLoggingInterceptor.Level.NONE
                } else {
                  HttpLoggingInterceptor.Level.BODY
                }))
          }
          .build()
      // Both clients use the same OkHttpClient, so they share its interceptors and connection
      // pool.
      val syncRestClient = SyncRestClientStandard(httpClient = okHttpClient)
      val asyncRestClient = AsyncRestClientStandard(httpClient = okHttpClient)
      val internalLogger = internalLogger("SDK-debug")
      val publisherLogger = publisherLogger("ElnezoSDK")


      // randomNumberBetween includes from and excludes to, so (1, 5) yields 1 to 4, and
      // Random.nextInt throws if to is not greater than from.
      return Global(
          locale = localeProvider,
          osVersion = { android.os.Build.VERSION.SDK_INT },
          elnezoSDKVersion = { "7.0.7" },
          elnezoSDKURLNameVersion = { "70007" },
          timezone = timezoneProvider,
          timezoneOffset = timezoneOffsetProvider,
          phoneManufacturer = phoneManufacturerProvider,
          phoneBrand = phoneBrandProvider,
          phoneModel = phoneModelProvider,
          phoneProductName = phoneProductNameProvider,
          defaultHeaders = defaultHeadersProvider,
          apiBaseUrl = apiBaseUrlProvider,
          syncRestClient = { syncRestClient },
          asyncRestClient = { asyncRestClient },
          jsonParser = jsonParserProvider,
          toBase64 = toBase64Provider,
          date = dateProvider,
          randomNumberBetween = { from, to -> Random.nextInt(from, to) },
          executeOperation = { task -> executor.submit(task) },
          isAtLeastAPI21 = { true },
          publisherLogger = { publisherLogger },
          internalLogger = { internalLogger })
    }
  }
}
