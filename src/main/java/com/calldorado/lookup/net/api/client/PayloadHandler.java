/*
 * Handler contract whose prepare and process methods take a Kotlin Continuation, as suspending
 * functions do when seen from Java; release takes no arguments.
 */
package com.calldorado.lookup.net.api.client;

import com.calldorado.lookup.config.source.ConfigSource;
import com.calldorado.lookup.net.api.Payload;

import kotlin.coroutines.Continuation;

public interface PayloadHandler {

    Object prepare(Payload payload, Continuation continuation);

    Object process(Payload payload, ConfigSource configSource, Continuation continuation);

    Object release();
}
