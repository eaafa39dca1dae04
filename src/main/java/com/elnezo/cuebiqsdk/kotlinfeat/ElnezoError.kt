package com.elnezo.cuebiqsdk.kotlinfeat

import com.elnezo.cuebiqsdk.api.generic.ClientError

sealed class ElnezoError {
    data class Generic(val exception: Exception) : ElnezoError()
    class Http internal constructor(internal val clientError: ClientError) : ElnezoError() {
        override fun toString() = "Http(${clientError.errorMessage})"
    }
    data class Storage(val cause: ElnezoError) : ElnezoError()
    data class Failed(val reason: String) : ElnezoError()

    companion object {
        fun generic(exception: Exception): ElnezoError = Generic(exception)
        internal fun http(clientError: ClientError): ElnezoError = Http(clientError)
        fun accessor(): ElnezoError = Failed("sdk status not accessible")
        fun missingAppKey(): ElnezoError = Failed("missing app key")
        fun clientError(message: String): ElnezoError = Failed(message)
        fun osVersionNotSupported(): ElnezoError = Failed("os version not supported")
        fun gaidUnavailable(): ElnezoError = Failed("gaid unavailable")
        fun paramNotChanged(param: String): ElnezoError = Failed("$param not changed")
        fun missingMandatoryParam(param: String): ElnezoError = Failed("missing $param")
        fun noNeedToPullSettings(nextAt: Long): ElnezoError = Failed("no need to pull settings before $nextAt")
    }
}
