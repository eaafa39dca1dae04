package com.calldorado.lookup.network.service.binding

/** What the bind wait asks again until it answers: the connected service, null before. */
class BindTimeoutCallback(private val connection: AbstractServiceConnection) : () -> Any? {
    override fun invoke(): Any? = connection.service
}
