/*
 * Encrypts bytes, verifies strings and signatures over an array slice, and exposes the key as a
 * string; toString is redeclared.
 */
package com.seldezo.crypto;

public interface RsaKeyPublic {
    boolean isValid();

    byte[] encrypt(byte[] data);

    boolean verifyString(String value);

    boolean verifySignature(byte[] data, int offset, int length, String signature);

    String getKeyString();

    @Override
    String toString();
}
