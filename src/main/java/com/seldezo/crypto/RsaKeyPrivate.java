package com.seldezo.crypto;

public interface RsaKeyPrivate {
    /**
     * Returns raw signature bytes, while RsaKeyPublic.verifySignature takes the signature as a
     * String.
     */
    byte[] sign(byte[] data);

    String decryptToString(byte[] data);

    String getKeyString();

    boolean verifySignature(String value);

    boolean isValid();
}
