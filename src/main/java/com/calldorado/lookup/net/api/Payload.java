package com.calldorado.lookup.net.api;

import com.calldorado.lookup.net.api.client.action.ActionRunner;

/**
 * What a handler works on: the runner its steps are handed on to.
 */
public interface Payload {
    ActionRunner actionRunner();
}
