package com.calldorado.lookup.net.api.client;

import com.calldorado.lookup.config.source.ConfigSource;
import com.calldorado.lookup.net.api.Payload;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a Continuation and returns its result as Object, in Kotlin suspend style.
 */
public interface PayloadHandler {

    Object process(Payload payload, Continuation continuation);

    Object processWith(Payload payload, ConfigSource configSource, Continuation continuation);

    Object getState();
}
