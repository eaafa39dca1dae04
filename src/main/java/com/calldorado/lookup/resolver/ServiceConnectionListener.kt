package com.calldorado.lookup.resolver

/** A client's connection to the module's bound service (ServiceConnector). */
interface ServiceConnectionListener
