/*
 * Callbacks from a Recorder for lifecycle changes, errors and captured 16-bit samples;
 * getBufferSize is the one method that answers the recorder with a value.
 */
package com.seldezo.audio;

public interface RecorderEvents {
    int getBufferSize(Recorder recorder);

    void onRecorderError(Recorder recorder);

    void onRecorderPause(Recorder recorder);

    void onRecorderResume(Recorder recorder);

    void onRecorderSamples(Recorder recorder, short[] sArr);

    void onRecorderStart(Recorder recorder);

    void onRecorderReady(Recorder recorder, int i);

    void onRecorderStop(Recorder recorder);
}
