/*
 * Audio capture contract: configure, start and stop, report format, and deliver events to a
 * RecorderEvents listener.
 */
package com.seldezo.audio;

public interface Recorder {
    boolean configure(int i, int i2, boolean z, boolean z2, boolean z3);

    RecordingState getBuffer();

    int getChannelCount();

    int getSampleRate();

    void setEventListener(RecorderEvents recorderEvents);

    void start();

    void stop();
}
