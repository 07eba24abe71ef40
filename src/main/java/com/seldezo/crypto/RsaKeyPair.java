/*
 * Pairs an RsaKeyPrivate with its RsaKeyPublic and reports whether the pair is valid.
 */
package com.seldezo.crypto;

public interface RsaKeyPair {
    RsaKeyPrivate getPrivateKey();

    RsaKeyPublic getPublicKey();

    boolean isValid();
}
