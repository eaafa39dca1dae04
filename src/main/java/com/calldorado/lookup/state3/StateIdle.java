package com.calldorado.lookup.state3;

import com.calldorado.lookup.state.base.State;

/**
 * Marker State subclass; it carries no data and overrides nothing.
 */
public final class StateIdle extends State {
}
