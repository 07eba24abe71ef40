/*
 * Joins the primary and secondary block arrays and drops a header of ShortPairBuffer.getSize()
 * bytes from the front of each joined buffer. When the record carries a key, each remainder is
 * then run through that key's encryptRange, and the two results are kept as the primary and
 * secondary arrays. Either side may be null, and null is returned only when both are.
 */
package com.seldezo.client.history;

import com.seldezo.crypto.AesKey;
import com.seldezo.history.HistoryRecord;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ArrayUtils;

import java.io.ByteArrayInputStream;

public final class EncryptedPayload {

	public static EncryptedPayload decrypt(HistoryRecord record, byte[][] primary, byte[][] secondary) {
		// Check the source
		if ((primary == null) && (secondary == null)) {
			return null;
		}

		// Concatenate blocks if required
		int headerSize = ShortPairBuffer.getSize();
		byte[] primaryData = ArrayUtils.concat(primary);
		byte[] secondaryData = ArrayUtils.concat(secondary);

		// Skip headers
		byte[] primarySkipped = (primaryData == null) ? null : new byte[primaryData.length - headerSize];
		byte[] secondarySkipped = (secondaryData == null) ? null : new byte[secondaryData.length - headerSize];
		if (primarySkipped != null) {
			ImageUtils.skipAndRead(new ByteArrayInputStream(primaryData), primarySkipped, headerSize, primarySkipped.length);
		}
		if (secondarySkipped != null) {
			ImageUtils.skipAndRead(new ByteArrayInputStream(secondaryData), secondarySkipped, headerSize, secondarySkipped.length);
		}

		// Apply the record key, if any
		AesKey key = record.getKey();
		if (key != null) {
			if (primarySkipped != null) {
				primarySkipped = key.encryptRange(primarySkipped, 0, primarySkipped.length);
			}
			if (secondarySkipped != null) {
				secondarySkipped = key.encryptRange(secondarySkipped, 0, secondarySkipped.length);
			}
		}

		return new EncryptedPayload(primarySkipped, secondarySkipped);
	}

	private final byte[] primary;
	private final byte[] secondary;

	private EncryptedPayload(byte[] primary, byte[] secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	public byte[] getSecondary() {
		return secondary;
	}

	public byte[] getPrimary() {
		return primary;
	}
}
