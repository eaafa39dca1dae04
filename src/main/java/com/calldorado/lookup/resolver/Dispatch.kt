package com.calldorado.lookup.resolver

/** What answers the bound service's requests (the service itself). */
interface Dispatch
