/*
 * Decoder lifecycle callbacks that carry the decoder and an object; only onDecodeData returns a
 * value, a byte array.
 */
package com.seldezo.audio;

public interface DecoderListener {
    void onDecodeComplete(Decoder decoder, Object obj);

    byte[] onDecodeData(Decoder decoder, Object obj);

    void onDecodeError(Decoder decoder, Object obj);

    void onDecodeStart(Decoder decoder, Object obj);

    void onDecodeStop(Decoder decoder, Object obj);
}
