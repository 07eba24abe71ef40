/*
 * Parses a joined buffer of length-prefixed blocks into a list of byte arrays, where each block
 * starts with a ShortPairBuffer header whose first value is the block's payload size. When the
 * record has a key, every block and the record's data are then decrypted with the crypto service's
 * Decipher. The payload also keeps the record's file URL as its name and reports a block size
 * taken from the record. A corrupt length discards the block list, which gives null when a key is
 * present and a payload with null blocks otherwise.
 */
package com.seldezo.client.history;

import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Decipher;
import com.seldezo.history.HistoryRecord;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.ArrayUtils2;
import com.seldezo.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public final class HistoryPayload {

	public static HistoryPayload decode(HistoryRecord record, byte[][] blocksArray) {
		// Checking the source
		if (blocksArray == null) {
			return null;
		}

		List<byte[]> blocks;
		byte[] buffer = ArrayUtils.concat(blocksArray);
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
		ShortPairBuffer headBuffer = new ShortPairBuffer();
		int totalLength = buffer.length;
		int headerSize = ShortPairBuffer.getSize();
		int overallOffset = 0;
		int streamOffset = 0;
		int available = 0;
		byte[] data = new byte[totalLength];
		blocks = new ArrayList<byte[]>();

		// overallOffset counts bytes consumed from the whole buffer, streamOffset is the position
		// inside the chunk held in data, and available is that chunk's length.
		while (overallOffset < totalLength) {
			// Next chunk
			if (streamOffset >= available) {
				available = totalLength - overallOffset;
				if (available > data.length) {
					available = data.length;
				}
				if (!ImageUtils.skipAndRead(stream, data, overallOffset, available)) {
					break;
				}
				streamOffset = 0;
			}

			// Checking current block size
			int blockOffset = streamOffset + headerSize;
			// If too few bytes are left for a header at the start of a chunk, parsing ends and
			// keeps the blocks found so far; otherwise a fresh chunk is read from the current
			// overall offset.
			if (blockOffset > available) {
				if (streamOffset == 0) {
					break;
				}
				streamOffset = 0;
				available = 0;
				continue;
			}

			// Process current block
			if (!headBuffer.copyFrom(data, streamOffset)) {
				break;
			}
			int blockSize = headBuffer.getFirst();
			// A negative size, or one that runs past the end of the buffer, marks the data as
			// corrupt, so the whole list is discarded rather than cut short.
			if (blockSize < 0) {
				blocks = null;
				break;
			}
			if (overallOffset + headerSize + blockSize > totalLength) {
				blocks = null;
				break;
			}
			// For example, a header announcing 10 bytes needs headerSize + 10 bytes in the chunk,
			// and both offsets then advance by that sum.
			blockOffset += blockSize;
			if (blockOffset > available) {
				if (streamOffset == 0) {
					break;
				}
				streamOffset = 0;
				available = 0;
				continue;
			}

			byte[] blockData = null;
			// A zero-size block is kept as a null entry so that positions still line up; the
			// decrypt loop passes nulls through unchanged.
			if (blockSize > 0) {
				blockData = CollectionUtils.newByteArray(blockSize);
				ArrayUtils2.copy(data, streamOffset + headerSize, blockSize, blockData, 0);
			}
			streamOffset = blockOffset;
			overallOffset += blockSize + headerSize;
			blocks.add(blockData);
		}

		AesKey key = record.getKey();
		if (key != null) {
			// Decoding encrypted data
			if (blocks == null) {
				return null;
			}
			Decipher d = ServiceLocator.getCrypto().getDecipher();
			if (d == null) {
				return null;
			}
			d.setKey(key);

			// Decipher audio data
			List<byte[]> oldData = blocks;
			int count = oldData.size();
			blocks = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				byte[] dataOld = oldData.get(i);
				byte[] dataNew = (dataOld == null) ? null : d.decrypt(dataOld, 0, dataOld.length);
				blocks.add(dataNew);
			}

			// Decipher file data
			byte[] enoughData = record.getData();
			if (enoughData == null) {
				return null;
			}

			byte[] newData = d.decrypt(enoughData, 0, enoughData.length);
			return new HistoryPayload(record, blocks, newData, record.getFileUrl());
		}
		// Without a key, the data is passed on as stored, and blocks may be null after a parse
		// failure.
		return new HistoryPayload(record, blocks, record.getData(), record.getFileUrl());
	}

	private final List<byte[]> blocks;
	private final byte[] data;
	private final String fileName;
	private final HistoryRecord record;

	private HistoryPayload(HistoryRecord record, List<byte[]> blocks, byte[] data, String fileName) {
		this.record = record;
		this.blocks = blocks;
		this.data = data;
		this.fileName = fileName;
	}

	public List<byte[]> getBlocks() {
		return blocks;
	}

	/**
	 * A positive record index is used directly. Otherwise the channel value is split evenly, so
	 * 1000 over 4 blocks gives 250, and integer division drops any remainder. The empty check
	 * first returns 0, so the division never divides by zero.
	 */
	public int getBlockSize() {
		List<byte[]> blocks = getBlocks();
		if ((blocks == null) || blocks.isEmpty()) {
			return 0;
		}
		if (record.getIndex() > 0) {
			return record.getIndex();
		}
		return record.getChannel() / blocks.size();
	}

	public byte[] getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}
}
