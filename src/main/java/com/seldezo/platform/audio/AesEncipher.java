/*
 * Encrypts audio packets and writes the plain packet length into the first two bytes of the
 * result, low byte first.
 */
package com.seldezo.platform.audio;

import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Encipher;
import com.seldezo.platform.AesCipherKey;
import com.seldezo.platform.crypto.Aes;

public class AesEncipher implements Encipher {
	
	@Override
	public void setKey(AesKey key) {
		// Keys of another type, and invalid keys, keep the earlier cipher.
		if (key instanceof AesCipherKey) {
			AesCipherKey aesKey = (AesCipherKey)key;
			if (aesKey.isValid()) {
				aes = aesKey.getCipher();
			}
		}
	}
	private Aes aes = null;	
	
	// The audio packet length is kept in the first 2 bytes of the encrypted packet.
	@Override
	public byte[] encrypt(byte[] packet) {
		if ((packet == null) || (packet.length <= 0) || (aes == null)) {
			return null;
		}
		byte[] encrypted = aes.encrypt(packet, 0, packet.length, 2);
		// The header is written only when the result has room for two bytes, and it overwrites
		// whatever those bytes held.
		if ((encrypted != null) && (encrypted.length > 1)) {
			// Only the low 16 bits are kept. For example, 300 gives 44 here and 1 below.
			encrypted[0] = (byte)(packet.length & 255);
			encrypted[1] = (byte)((packet.length & 65280) >> 8);
		}
		return encrypted;
	}

}
