/*
 * A final State subtype that adds no fields or methods.
 */
package com.calldorado.lookup.state;

import com.calldorado.lookup.state.base.State;

public final class ActiveState extends State {
}
