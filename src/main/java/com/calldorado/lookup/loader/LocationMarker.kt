package com.calldorado.lookup.loader

/** What a model.Wrapper holds: the engine the request dispatcher sends through. */
interface LocationMarker
