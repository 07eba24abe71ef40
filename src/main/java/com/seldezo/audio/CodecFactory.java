/*
 * Creates decoders and encoders from integer arguments, with a second encoder overload taking an
 * EncoderConfig, and reports codec names and counts.
 */
package com.seldezo.audio;

public interface CodecFactory {
    Decoder createDecoder(int i);

    Encoder createEncoder(int i, int i2);

    Encoder createEncoder(int i, EncoderConfig encoderConfig);

    String getCodecName(int i);

    int getCodecCount();

    int getDecoderCount();

    int getEncoderCount();
}
