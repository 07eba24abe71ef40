/*
 * Contract for an encoder that takes 16-bit samples through writeSamples and reports to
 * EncoderListener callbacks, exposing its config, format, counters and the Recorder returned by
 * getRecorder.
 */
package com.seldezo.audio;

import com.seldezo.wearable.WearableItem;

public interface Encoder {
    EncoderConfig getConfig();

    byte[] getEncodedData();

    int getEncodedFrameCount();

    int getChannelCount();

    int getBitrate();

    int getBufferSize();

    int getBytesWritten();

    Recorder getRecorder();

    int getFrameSize();

    String getName();

    int getSampleRate();

    boolean isPaused();

    boolean isRecording();

    void addListener(EncoderListener encoderListener);

    boolean isEndOfStream();

    void setWearableDevice(WearableItem wearableItem);

    /**
     * Unlike the no-argument start, this overload reports its outcome as a boolean.
     */
    boolean start(int i, boolean z);

    void writeSamples(short[] sArr);

    void flush();

    void start();

    void stop();
}
