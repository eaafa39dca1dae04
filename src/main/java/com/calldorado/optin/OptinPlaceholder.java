/*
 * Declares an empty final class with no fields or methods.
 */
package com.calldorado.optin;

public final class OptinPlaceholder {
}
