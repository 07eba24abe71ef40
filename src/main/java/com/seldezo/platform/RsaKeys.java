/*
 * Holds an RSA public and private key pair. The no-argument constructor generates the pair with
 * one Rsa instance shared by both holders, and leaves both keys null if generation fails. isValid
 * reports whether both keys are present.
 */
package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPrivate;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.crypto.Rsa;

public class RsaKeys implements RsaKeyPair {
	private RsaPublicKeyHolder publicKey;
	private RsaPrivateKeyHolder privateKey;

	public RsaKeys() {
		Rsa rsa = new Rsa();
		if (rsa.generateKeyPair()) {
			publicKey = new RsaPublicKeyHolder(rsa);
			privateKey = new RsaPrivateKeyHolder(rsa);
		}
	}

	@Override
	public boolean isValid() {
		return (publicKey != null) && (privateKey != null);
	}

	@Override
	public RsaKeyPrivate getPrivateKey() {
		return privateKey;
	}

	@Override
	public RsaKeyPublic getPublicKey() {
		return publicKey;
	}

	public RsaKeys(RsaPublicKeyHolder publicKey, RsaPrivateKeyHolder privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}
}
