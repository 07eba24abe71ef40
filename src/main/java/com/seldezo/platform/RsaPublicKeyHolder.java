/*
 * Adapts an Rsa object to the RsaKeyPublic interface, holding at most one key, which may be
 * absent. While no key is held, key text is empty, verification is false and encryption returns
 * null. verifyString restores a key from text and installs it.
 */
package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.crypto.Rsa;

public class RsaPublicKeyHolder implements RsaKeyPublic {
    private Rsa rsaKey;

    public RsaPublicKeyHolder() {
    }

    public RsaPublicKeyHolder(Rsa rsa) {
        rsaKey = rsa;
    }

    @Override
    public String getKeyString() {
        Rsa rsa = rsaKey;
        return (rsa == null) ? "" : rsa.serializePublicKey();
    }

    @Override
    public boolean isValid() {
        return rsaKey != null;
    }

    @Override
    public boolean verifySignature(byte[] data, int dataOffset, int dataSize, String signature) {
        Rsa rsa = rsaKey;
        return (rsa != null) ? rsa.verify(data, dataOffset, dataSize, signature) : false;
    }

    @Override
    public byte[] encrypt(byte[] text) {
        Rsa rsa = rsaKey;
        return (rsa != null) ? rsa.encryptWithPublicKey(text) : null;
    }

    @Override
    public boolean verifyString(String txt) {
        Rsa rsa = new Rsa();
        // The new Rsa replaces the held one only on success, so bad text keeps the previous key.
        if (rsa.restorePublicKey(txt)) {
            rsaKey = rsa;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        String s = getKeyString();
        // At most the first 16 characters of the serialized key; an empty string when no key is
        // held.
        return s.substring(0, Math.min(s.length(), 16));
    }
}
