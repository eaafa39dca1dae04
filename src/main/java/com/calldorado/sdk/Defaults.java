/*
 * Holds one shared constant, NO_VALUE, equal to zero.
 */
package com.calldorado.sdk;

public class Defaults {

    public static final int NO_VALUE = 0;
}
