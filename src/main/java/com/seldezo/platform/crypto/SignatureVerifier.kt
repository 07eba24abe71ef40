/*
 * Runs a self-test of the RSA key holders: each holder is loaded from its embedded key constant,
 * the key string it returns is compared with that constant, and then a fixed string is signed with
 * the private holder and checked with the public holder. Failures are reported only as warnings
 * tagged with LOG_PREFIX, and verify returns no result.
 */
package com.seldezo.platform.crypto

import com.seldezo.core.Logger
import com.seldezo.platform.RsaPrivateKeyHolder
import com.seldezo.platform.RsaPublicKeyHolder

/**
 * Verifies if the keys library is working properly.
 */
class SignatureVerifier(val logger: Logger) {

    /**
     * Checks if the keys work as expected.
     */
    fun verify() {
        val publicKeyHolder = RsaPublicKeyHolder()
        publicKeyHolder.verifyString(PUBLIC_KEY)
        val privateKeyHolder = RsaPrivateKeyHolder()
        privateKeyHolder.verifySignature(PRIVATE_KEY)
        // A null key string becomes empty, so it lands in the too-short branch below instead of
        // the comparison.
        val publicKey = publicKeyHolder.getKeyString() ?: ""
        val privateKey = privateKeyHolder.getKeyString() ?: ""
        // A key shorter than PREFIX_LENGTH is logged whole; a longer one is compared in full, but
        // only its first 16 characters appear in the warning.
        if (publicKey.length < PREFIX_LENGTH) {
            logger.warn("$LOG_PREFIX Restored public key $publicKey} is invalid")
        } else {
            if (PUBLIC_KEY != publicKey) {
                logger.warn("$LOG_PREFIX Restored public key ${publicKey.substring(0, PREFIX_LENGTH)} doesn't match ${
                    PUBLIC_KEY.substring(0, PREFIX_LENGTH)}")
            }
        }
        if (privateKey.length < PREFIX_LENGTH) {
            logger.warn("$LOG_PREFIX Restored private key $privateKey} is invalid")
        } else {
            if (PRIVATE_KEY != privateKey) {
                logger.warn("$LOG_PREFIX Restored private key ${privateKey.substring(0, PREFIX_LENGTH)} doesn't match ${
                    PRIVATE_KEY.substring(0, PREFIX_LENGTH)}")
            }
        }
        val data = SIGNED_DATA.toByteArray()
        // A null signature becomes empty and is reported as invalid without calling the public
        // holder.
        val signature = privateKeyHolder.sign(data) ?: ""
        if (signature.length < PREFIX_LENGTH) {
            logger.warn("$LOG_PREFIX Signature $signature} is invalid")
        } else {
            // The whole data array, from offset 0 to data.size, is checked against the signature.
            if (!publicKeyHolder.verifySignature(data, 0, data.size, signature)) {
                logger.warn("$LOG_PREFIX Signature ${signature.substring(0, PREFIX_LENGTH)} is invalid")
            }
        }
    }

    companion object {
        private const val PREFIX_LENGTH = 16
        private const val SIGNED_DATA = "seldezo"
        private const val LOG_PREFIX = "(TEST)"
        private const val PUBLIC_KEY = "MEgCQQDRDrPmGgpfF+cUZn4m4OQlX/xYZ1i74YbIVNxa5tmqoN7w78+cfE9aZu5e9H0bIePlMsIubVwkiEDG+J6OFyEdAgMBAAE="
        private const val PRIVATE_KEY = "REPLACE_WITH_TEST_RSA_PRIVATE_KEY"
    }

}
