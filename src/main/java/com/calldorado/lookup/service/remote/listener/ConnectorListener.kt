package com.calldorado.lookup.service.remote.listener

import com.calldorado.lookup.handler.message.binding.ServiceConnector
import com.calldorado.lookup.message.ipc.BinderStub

/** The listener a connector hands the bound service: the results dispatched to it go to the connector. */
internal class ConnectorListener(@JvmField val connector: ServiceConnector) : BinderStub()
