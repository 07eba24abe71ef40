/*
 * Wraps a raw key in an Aes cipher and exposes it through AesKey; a null key leaves the cipher
 * unset, so encrypt and encryptRange return null and isValid reports false.
 */
package com.seldezo.platform;

import com.seldezo.crypto.AesKey;
import com.seldezo.platform.crypto.Aes;

public class AesCipherKey implements AesKey {

	private byte[] keyBytes;
	private Aes aes;
	
	public AesCipherKey(byte[] keyBytes) {
		if (keyBytes != null) {
			aes = new Aes();
			aes.setKey(keyBytes);
			// The caller's array is kept by reference, so getKeyBytes hands back that same array.
			this.keyBytes = keyBytes;
		}
	}
	
	@Override
	public byte[] encrypt(byte[] clearText) {
		if ((clearText == null) || (aes == null)) {
			return null;
		}
		return aes.encrypt(clearText, 0, clearText.length, 0);
	}

	@Override
	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public Aes getCipher() {
		return this.aes;
	}
	
	@Override
	public byte[] encryptRange(byte[] clearText, int offset, int length) {
		if ((clearText == null) || (aes == null)) {
			return null;
		}
		return aes.decrypt(clearText, offset, length);
	}

	@Override
	public boolean isValid() {
		return (aes != null) && aes.isValid();
	}

}
