/*
 * SecretKey that returns the algorithm, format and byte array given to its constructor. This lets
 * raw key bytes be passed to javax.crypto calls such as Cipher.init.
 */
package com.calldorado.lookup.util;

import javax.crypto.SecretKey;

public final class RawSecretKey implements SecretKey {
    public final String algorithm;
    public final String format;
    public final byte[] encoded;

    public RawSecretKey(String algorithm, String format, byte[] encoded) {
        this.algorithm = algorithm;
        this.format = format;
        this.encoded = encoded;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // Returns the stored array itself, not a copy, so a caller that changes it also changes
        // this key.
        return this.encoded;
    }

    @Override
    public final String getFormat() {
        return this.format;
    }
}
