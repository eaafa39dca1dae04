package com.calldorado.lookup.net.connectivity.flow;

import kotlinx.coroutines.flow.i_2;

/**
 * The interval and timeout a poller uses, plus the event and state flows it reads.
 */
public interface PollingConfig {

    long getInterval();

    i_2 getEvents();

    i_2 getStates();

    long getTimeout();
}
