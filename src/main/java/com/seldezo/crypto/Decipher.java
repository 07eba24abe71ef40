/*
 * Decrypts a byte range under a settable AesKey and reports whether it authenticated.
 */
package com.seldezo.crypto;

public interface Decipher {
    byte[] decrypt(byte[] outBytes, int outOffset, int outLength);

    boolean isAuthenticated();

    void setKey(AesKey key);
}
