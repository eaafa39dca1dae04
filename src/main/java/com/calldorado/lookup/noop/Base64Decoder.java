package com.calldorado.lookup.noop;

import android.util.Base64;

import com.calldorado.lookup.util.Handle;

/**
 * Public final class that implements the Handle interface and provides a method for decoding a String into a byte array using Base64 encoding.
 */
public final class Base64Decoder implements Handle {

    /**
     * Decodes a string using Base64 encoding.
     * @param s The string to be decoded.
     * @return The decoded string as a byte array.
     */
    public final byte[] decode(String s) {
        // Flag 2 is Base64.NO_WRAP; malformed input throws IllegalArgumentException instead of
        // returning null.
        return Base64.decode(s, 2);
    }
}
