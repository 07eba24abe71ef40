/*
 * Wraps java.util.zip for zlib data: compress deflates a whole array, and compressRange inflates a
 * slice back to a known length. Both report failure by returning null instead of throwing.
 */
package com.seldezo.util;

import com.seldezo.utils.CollectionUtils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibCompressor implements ZLib {

    // -----------------
    // ZLib
    // -----------------

    @Override
    public byte[] compress(byte[] bytes) {
        try {
            Deflater deflater = new Deflater();
            deflater.setInput(bytes);
            deflater.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Output is drained in 8 KiB pieces until the deflater reports finished, so input of
            // any size fits.
            byte[] buffer = new byte[8 * 1024];
            while (!deflater.finished()) {
                int num = deflater.deflate(buffer);
                bos.write(buffer, 0, num);
            }
            deflater.end();
            return bos.toByteArray();
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public byte[] compressRange(byte[] bytes, int offset, int len, int originalLen) {
        // Rejects a slice that runs past the end of the array before the Inflater is used.
        if ((bytes == null) || (offset + len > bytes.length)) {
            return null;
        }
        byte[] res = null;
        Inflater i = new Inflater();
        i.setInput(bytes, offset, len);
        byte[] unc = CollectionUtils.newByteArray(originalLen);
        try {
            int uncLen = i.inflate(unc);
            // The buffer is kept only when exactly originalLen bytes came out; shorter output or
            // malformed data leaves res null.
            if (uncLen == originalLen) {
                res = unc;
            }
        } catch (DataFormatException ignored) {
        }
        i.end();
        return res;
    }
}
