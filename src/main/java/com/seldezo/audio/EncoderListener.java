package com.seldezo.audio;

/**
 * Callbacks for an Encoder: encoded data, stop, error and the four failures (init, start, record,
 * device).
 */
public interface EncoderListener {
    void onEncodedData(Encoder encoder, byte[] bArr, int i, int i2);

    void onEncoderError(Encoder encoder);

    void onEncoderInitFailed(Encoder encoder);

    void onEncoderStartFailed(Encoder encoder);

    void onEncoderRecordFailed(Encoder encoder);

    void onEncoderDeviceFailed(Encoder encoder);

    void onEncoderStop(Encoder encoder);
}
