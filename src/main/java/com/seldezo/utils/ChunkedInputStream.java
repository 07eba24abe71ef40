/*
 * Presents an array of byte arrays as one in-memory InputStream. The cursor is a chunk index plus
 * an offset into that chunk. consumed sums the lengths of the chunks already passed, so consumed
 * plus chunkOffset counts the bytes behind the cursor. Reads, skip, mark and reset all move these
 * fields under the stream's lock.
 */
package com.seldezo.utils;

import java.io.InputStream;

public class ChunkedInputStream extends InputStream {

    private int markOffset;
    private int markChunk;
    private int markConsumed;
    private int chunkIndex;
    private byte[][] chunks;
    private int chunkOffset;
    private int total;
    private int consumed;

    public ChunkedInputStream(byte[][] chunks) {
        this.chunks = chunks;
        int total = 0;
        for (byte[] chunk : chunks) {
            total += chunk.length;
        }
        this.total = total;
        // With no bytes at all, the index starts past the last chunk, so the array read reports
        // end of stream at once.
        if (total == 0) {
            chunkIndex = chunks.length;
        }
    }

    private static void checkBounds(int arrayLength, int off, int len) {
        // OR-ing off and len catches either one being negative, and testing arrayLength - off <
        // len avoids overflowing off + len.
        if ((off | len) < 0 || off > arrayLength || arrayLength - off < len) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public synchronized int available() {
        // For chunks of 3 and 5 bytes with 4 bytes read, consumed is 3 and chunkOffset is 1, so 8
        // - 3 - 1 = 4 bytes remain.
        return total - consumed - chunkOffset;
    }

    @Override
    public void close() {
    }

    @Override
    public synchronized void mark(int readlimit) {
        // readlimit is unused; all chunks stay in memory, so the mark holds however far the stream
        // is read.
        markOffset = chunkOffset;
        markChunk = chunkIndex;
        markConsumed = consumed;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() {
        int ch = -1;
        int i = chunkIndex;
        // Empty chunks hold no bytes, so pass over them before reading.
        while (i < chunks.length && chunks[i].length == 0) {
            i++;
        }
        chunkIndex = i;
        if (i < chunks.length) {
            byte[] a = chunks[i];
            int c = chunkOffset;
            // Masking gives a value in 0..255, which keeps -1 free to mean end of stream.
            ch = a[c] & 0xff;
            c++;
            chunkOffset = c;
            // A used-up chunk moves wholly into consumed, and the cursor goes to the start of the
            // next chunk.
            if (c >= a.length) {
                consumed += a.length;
                chunkIndex = i + 1;
                chunkOffset = 0;
            }
        }
        return ch;
    }

    /**
     * Resets the stream to the most recent mark, or to the beginning if never
     * marked.
     */
    @Override
    public synchronized void reset() {
        chunkOffset = markOffset;
        chunkIndex = markChunk;
        consumed = markConsumed;
    }

    @Override
    public synchronized long skip(long byteCount) {
        if (byteCount <= 0) {
            return 0;
        }
        long skipped = 0;
        while (byteCount > 0) {
            byte[] a;
            if (chunkIndex < chunks.length) {
                a = chunks[chunkIndex];
            } else {
                break;
            }
            long skip;
            if (a.length - chunkOffset <= byteCount) {
                skip = a.length - chunkOffset;
                consumed += a.length;
                chunkIndex++;
                chunkOffset = 0;
            } else {
                skip = byteCount;
            }
            skipped += skip;
            byteCount -= skip;
        }
        return skipped;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) {
        checkBounds(buffer.length, offset, length);
        if (chunkIndex >= chunks.length) {
            return -1;
        }
        if (length == 0) {
            return 0;
        }
        int destOffset = 0;
        while (length > 0) {
            byte[] a;
            if (chunkIndex < chunks.length) {
                a = chunks[chunkIndex];
            } else {
                break;
            }
            int c;
            // Each pass takes either the rest of the chunk and advances, or only the bytes still
            // wanted; with 2 bytes left in a chunk and a length of 5, it copies 2 and wants 3 more
            // from the next chunk.
            if (a.length - chunkOffset <= length) {
                c = a.length - chunkOffset;
                System.arraycopy(a, chunkOffset, buffer, offset + destOffset, c);
                consumed += chunks[chunkIndex].length;
                chunkIndex++;
                chunkOffset = 0;
            } else {
                c = length;
                System.arraycopy(a, chunkOffset, buffer, offset + destOffset, c);
                chunkOffset += c;
            }
            length -= c;
            destOffset += c;
        }
        return destOffset;
    }
}
