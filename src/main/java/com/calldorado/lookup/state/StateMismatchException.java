/*
 * Checked exception type with no message, cause or members of its own.
 */
package com.calldorado.lookup.state;

public final class StateMismatchException extends Exception {}
