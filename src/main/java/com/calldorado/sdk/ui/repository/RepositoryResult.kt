package com.calldorado.sdk.ui.repository

/**
 * The call states SearchRepository hands to the foreground service and the after-call screen.
 */
sealed class RepositoryResult {
    data class CallStarted(val incomingCall: Boolean) : RepositoryResult()
    data class CallEnded(val showAftercall: Boolean) : RepositoryResult()
    object Reset : RepositoryResult()
}
