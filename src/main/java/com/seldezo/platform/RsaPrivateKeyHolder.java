/*
 * Adapts an Rsa object to the RsaKeyPrivate interface, holding at most one key, which may be
 * absent. Each operation reads the field once into a local and, while no key is held, returns an
 * empty string, null or false instead of calling into Rsa. A key arrives either through the
 * constructor or through verifySignature, which restores it from text.
 */
package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPrivate;
import com.seldezo.platform.crypto.Rsa;

public class RsaPrivateKeyHolder implements RsaKeyPrivate {
    private Rsa rsaKey;

    public RsaPrivateKeyHolder() {
    }

    public RsaPrivateKeyHolder(Rsa rsa) {
        rsaKey = rsa;
    }

    @Override
    public String decryptToString(byte[] data) {
        return sign(data);
    }

    @Override
    public String getKeyString() {
        Rsa rsa = rsaKey;
        return (rsa == null) ? "" : rsa.serializePrivateKey();
    }

    @Override
    public boolean isValid() {
        return rsaKey != null;
    }

    @Override
    public String sign(byte[] data) {
        Rsa rsa = rsaKey;
        return (rsa == null) ? "" : rsa.sign(data);
    }

    @Override
    public byte[] decrypt(byte[] text) {
        Rsa rsa = rsaKey;
        return (rsa != null) ? rsa.decryptWithPrivateKey(text) : null;
    }

    @Override
    public boolean verifySignature(String text) {
        Rsa rsa = new Rsa();
        // The held key is replaced only when restoring succeeds, so a rejected string leaves any
        // earlier key in place.
        if (rsa.restorePrivateKey(text)) {
            rsaKey = rsa;
            return true;
        }
        return false;
    }
}
