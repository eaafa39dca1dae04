/*
 * Holds a single shared default integer constant, zero.
 */
package com.calldorado.optin;

public class OptinDefaults {

    public static final int DEFAULT_INT = 0;




}
