/*
 * Adds multiplier to value.hashCode(), then multiplies by baseline; a null value throws.
 */
package com.calldorado.lookup;

public abstract class StringHashUtil {

    public static int combineString(String value, int multiplier, int baseline) {
        return (value.hashCode() + multiplier) * baseline;
    }
}
