/*
 * Adds two ints, then multiplies: (2 + 3) * 31 = 155; overflow wraps.
 */
package com.calldorado.lookup;

public abstract class IntHashUtil {

    public static int combineInts(int left, int right, int multiplier) {
        return (left + right) * multiplier;
    }
}
