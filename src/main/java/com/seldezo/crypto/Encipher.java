/*
 * Encrypts a byte array using an AesKey supplied through setKey.
 */
package com.seldezo.crypto;

public interface Encipher {
    byte[] encrypt(byte[] dataBytes);

    void setKey(AesKey key);
}
