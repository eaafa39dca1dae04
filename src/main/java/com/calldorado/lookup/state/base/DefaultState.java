/*
 * A final State subtype with no members, reaching BaseDatabase through State.
 */
package com.calldorado.lookup.state.base;

public final class DefaultState extends State {}
