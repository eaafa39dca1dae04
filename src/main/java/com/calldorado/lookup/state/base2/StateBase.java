package com.calldorado.lookup.state.base2;

import com.calldorado.lookup.state.base.State;

/**
 * Marker State subclass that adds no members.
 */
public final class StateBase extends State {
}
