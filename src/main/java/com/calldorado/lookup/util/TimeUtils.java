/*
 * Holds one check: whether a long is zero or greater.
 */
package com.calldorado.lookup.util;

public abstract class TimeUtils {
    public static final boolean isNonNegative(long value) {
        if (value >= 0) {
            return true;
        }
        return false;
    }
}
