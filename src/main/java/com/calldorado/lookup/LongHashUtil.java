/*
 * Adds multiplier to Long.hashCode(value), then multiplies by baseline; overflow wraps.
 */
package com.calldorado.lookup;

public abstract class LongHashUtil {

    public static int combineLong(long value, int multiplier, int baseline) {
        return (Long.hashCode(value) + multiplier) * baseline;
    }
}
