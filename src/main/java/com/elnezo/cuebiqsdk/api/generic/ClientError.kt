/*
 * Errors raised by the REST client: Failed is the only case, and callers build it through the
 * failed factory.
 */
package com.elnezo.cuebiqsdk.api.generic

internal sealed class ClientError private constructor(val errorMessage: String) : Exception(errorMessage) {
    data class Failed(val _errorMessage: String) : ClientError(_errorMessage)

    companion object {
        fun failed(_errorMessage: String): ClientError = Failed(_errorMessage)
    }
}
