package com.seldezo.crypto;

public interface RsaKeyPrivate {
    /**
     * Returns the signature as a String, the form RsaKeyPublic.verifySignature takes.
     */
    String sign(byte[] data);

    byte[] decrypt(byte[] data);

    String decryptToString(byte[] data);

    String getKeyString();

    boolean verifySignature(String value);

    boolean isValid();
}
