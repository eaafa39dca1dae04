/*
 * Read-only polling settings: an interval, a timeout, and two flows.
 */
package com.calldorado.lookup.net.connectivity.flow;

import kotlinx.coroutines.flow.Flow;

public interface PollingConfig {

    long getInterval();

    Flow getEvents();

    Flow getStates();

    long getTimeout();
}
