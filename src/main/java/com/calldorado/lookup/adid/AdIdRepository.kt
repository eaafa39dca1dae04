/*
 * Fetches the device advertising ID and its limit-ad-tracking flag. It first tries
 * AdvertisingIdClient, and if that yields nothing it binds the service named in connectionHolder
 * and reads the info from the returned binder. fetchWithTimeout repeats that attempt and falls
 * back to an AdInfo with a null id and false. resolveAdInfo waits on readySignal, then pairs a
 * cached or fresh AdInfo with connectionHolder's token. connectionHolder must be assigned before
 * any fetch.
 */
package com.calldorado.lookup.adid

import android.os.IBinder
import com.calldorado.lookup.concurrent.awaitCompletion
import com.calldorado.lookup.emendate.ResolvedAdInfo
import com.calldorado.lookup.loader.BinderHandle
import com.calldorado.lookup.loader.service.ServiceBinder
import com.calldorado.lookup.loader.service.config.ConnectionConfig
import com.calldorado.lookup.db.RawScan
import com.calldorado.lookup.model.crash.CrashReporter
import com.calldorado.lookup.model.logging.result.logResult
import com.calldorado.lookup.network.header.AdInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

object AdIdRepository {
    /**
     * Volatile so that a value written by fetchAdInfo on one thread is seen by resolveAdInfo on
     * another. Every fetch stores its result here, including the default fallback.
     */
    @Volatile
    var cachedAdInfo: AdInfo? = null

    lateinit var connectionHolder: ConnectionConfig

    /**
     * resolveAdInfo suspends until some other code completes this.
     */
    val readySignal = CompletableDeferred<Unit>()

    suspend fun fetchAdInfo(): AdInfo {
        return fetchWithTimeout(
            { AdInfo(null, false) },
            {
                // Read outside runCatching, so an unassigned connectionHolder throws here. Every
                // retry then fails, and the default AdInfo is returned.
                val config = connectionHolder
                val result = runCatching {
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(config.context)
                    AdInfo(info.id, info.isLimitAdTrackingEnabled)
                }
                // Both the success and the failure of the Play Services path are logged before the
                // fallback is chosen.
                logResult(result)

                // Without Play Services, bind the advertising ID service directly
                result.getOrNull() ?: runCatching {
                    val binder = ServiceBinder(
                        config.executor,
                        config.serviceName,
                        config.serviceAction,
                    )
                    val adInfo = try { if (binder.bind(config.context)) {
                        // A new ServiceBinder is built on each attempt, so this flag is set once
                        // per connection.
                        check(!binder.consumed)
                        binder.consumed = true
                        // take blocks the calling thread until the service connection delivers its
                        // IBinder.
                        val service: IBinder = binder.binderQueue.take()
                        config.readAdInfo(BinderHandle(service, config.interfaceDescriptor))
                    } else {
                        null
                    } } finally {
                        // Unbinding in finally releases the connection even when bind returned
                        // false or reading the binder threw.
                        config.context.unbindService(binder)
                    }
                    adInfo
                }.onFailure { CrashReporter.INSTANCE.report(RawScan(it, true, false)) }.getOrNull()
            }
        ).also { cachedAdInfo = it }
    }

    /**
     * Exceptions from thunk are retried the same way as a null result. catch swallows the last
     * error, so the flow completes empty, firstOrNull gives null, and defaultAdInfo runs.
     */
    suspend fun fetchWithTimeout(defaultAdInfo: () -> AdInfo, thunk: suspend () -> AdInfo?): AdInfo {
        return flow {
            // A null result is thrown as an error so retry runs the thunk again, up to 10 more
            // times; when all fail, the default stands in.
            this.emit(thunk() ?: throw Throwable())
        }.retry(10) { true }.catch { }.firstOrNull() ?: defaultAdInfo()
    }

    suspend fun resolveAdInfo(): ResolvedAdInfo {
        awaitCompletion(readySignal, 349410L)
        return coroutineScope {
            val deferredAdInfo = async {
                val cached = cachedAdInfo
                // A cache with a null id, such as the fallback default, is not reused, so another
                // fetch is tried.
                if (cached?.id != null) cached else fetchAdInfo()
            }
            // The token is read concurrently with the ad info, and both are awaited before the
            // result is built.
            val deferredToken = async { connectionHolder.token }

            ResolvedAdInfo(deferredAdInfo.await(), deferredToken.await())
        }
    }
}
