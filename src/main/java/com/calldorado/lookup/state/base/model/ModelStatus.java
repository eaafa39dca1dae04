package com.calldorado.lookup.state.base.model;

import com.calldorado.lookup.state.base.State;

/**
 * Marker State subclass that adds no members.
 */
public final class ModelStatus extends State {
}
