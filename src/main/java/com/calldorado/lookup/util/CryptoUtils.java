/*
 * Decrypts a byte array in a single pass, using a javax.crypto Cipher built from the given
 * transformation string and key. A new Cipher is created on each call, so no cipher state carries
 * over between calls.
 */
package com.calldorado.lookup.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CryptoUtils {
    public static final byte[] decrypt(Key key, byte[] data, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance(transformation);
        // 2 is Cipher.DECRYPT_MODE
        instance.init(2, key);
        // doFinal processes all of data at once. Wrong padding or a bad block length reaches the
        // caller as BadPaddingException or IllegalBlockSizeException.
        return instance.doFinal(data);
    }
}
