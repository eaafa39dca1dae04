/*
 * Throws ClassCastException for any non-null value and returns quietly for null.
 */
package com.calldorado.lookup;

public abstract class CastGuard {

    public static void assertNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
