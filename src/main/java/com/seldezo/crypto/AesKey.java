/*
 * Encrypts whole arrays or slices, reports validity and exposes raw key bytes.
 */
package com.seldezo.crypto;

public interface AesKey {
    byte[] encrypt(byte[] data);

    byte[] encryptRange(byte[] data, int offset, int length);

    boolean isValid();

    byte[] getKeyBytes();
}
