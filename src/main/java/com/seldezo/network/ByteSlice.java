/*
 * Holds a reference to a byte array together with an offset and a length that mark a range within
 * it. The array is stored as given rather than copied, and clear() drops the reference and zeroes
 * both bounds.
 */
package com.seldezo.network;

public class ByteSlice {

    public ByteSlice(byte[] data, int offset, int length) {
        setSlice(data, offset, length);
    }

    private byte[] data = null;
    private int offset = 0;
    private int length = 0;

    private void setSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public void clear() {
        setSlice(null, 0, 0);
    }

    public byte[] getData() {
        return data;
    }

}
