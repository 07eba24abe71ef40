/*
 * Decrypts audio packets whose first two bytes hold the plain audio length, low byte first. It
 * uses the Aes cipher taken from the last valid AesCipherKey given to setKey.
 */
package com.seldezo.platform.audio;

import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Decipher;
import com.seldezo.platform.AesCipherKey;
import com.seldezo.platform.crypto.Aes;

public class AesDecipher implements Decipher {

	@Override
	public void setKey(AesKey key) {
		// Other key types and invalid keys leave the current cipher unchanged.
		if (key instanceof AesCipherKey) {
			AesCipherKey aesKey = (AesCipherKey)key;
			if (aesKey.isValid()) {
				aes = aesKey.getCipher();
			}
		}
	}

	@Override
	public boolean isAuthenticated() {
		return (aes != null) && (aes.isValid());
	}
	
	private Aes aes = null;
	
	// Encrypted data should store audio data length in the first 2 bytes.
	@Override
	public byte[] decrypt(byte[] encryptedPacket, int position, int length) {
		if ((encryptedPacket == null)
			|| (position < 0)
			|| length <= 2
			|| encryptedPacket.length < position + length
			|| aes == null) {
			return null;
		}
		// The header is little-endian. For example, bytes 0x10, 0x01 give 16 + 256 = 272.
		int packetLength = (encryptedPacket[position] & 255) + ((encryptedPacket[position+1] & 255) << 8);
		// The length includes the two header bytes, so the payload must fit in length - 2.
		if (packetLength > length - 2) {
			return null;
		}
		return aes.decrypt(encryptedPacket, position + 2, packetLength);
	}

}
