/*
 * Declares one facade over hashing, digests, random values, hex and text conversion, and symmetric
 * and RSA operations, handing out the key pair, public key, Encipher, Decipher and AesKey objects
 * that do the keyed work.
 */
package com.seldezo.crypto;

import java.io.UnsupportedEncodingException;

public interface Crypto {
    String hashString(String value);

    String getAlgorithm();

    String getKeyId();

    byte[] encryptRange(byte[] data, int offset, int length);

    byte[] getRandomBytes();

    int randomInt();

    /** A 32-bit id of this client, the same for the life of the process. */
    int getClientId();

    byte[] encryptBytes(byte[] data);

    String bytesToHex(byte[] bytes);

    String bytesToString(byte[] bytes, int offset, int length);

    byte[] digest(byte[] data);

    RsaKeyPublic getPublicKey();

    int getKeySize();

    byte[] stringToBytes(String text);

    RsaKeyPair getKeyPair();

    Encipher getEncipher();

    Decipher getDecipher();

    String decryptToString(byte[] data);

    AesKey createAesKey(byte[] keyBytes);

    /**
     * Callers must handle UnsupportedEncodingException for a charset name the implementation
     * rejects.
     */
    void setEncoding(String encoding) throws UnsupportedEncodingException;

    int getBlockSize();
}
