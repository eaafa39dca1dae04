package com.calldorado.lookup.state3;

import com.calldorado.lookup.state.base.State;

/**
 * Marker State subclass with no fields or behaviour of its own.
 */
public final class StateEmpty extends State {
}
