package com.calldorado.lookup.settings.messaging.state

import com.calldorado.lookup.message.ipc.RemoteService
import java.util.concurrent.CopyOnWriteArrayList

/** The listeners the bound service's clients registered. */
object MessagingState {
    @JvmField
    val current: MutableList<RemoteService> = CopyOnWriteArrayList()
}
