package com.seldezo.audio;

/**
 * Callbacks for an Encoder: start, pause, resume, stop, finish, error and encoded data.
 */
public interface EncoderListener {
    void onEncodedData(Encoder encoder, byte[] bArr, int i, int i2);

    void onEncoderError(Encoder encoder);

    void onEncoderFinish(Encoder encoder);

    void onEncoderPause(Encoder encoder);

    void onEncoderResume(Encoder encoder);

    void onEncoderStart(Encoder encoder);

    void onEncoderStop(Encoder encoder);
}
