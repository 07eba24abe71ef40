package com.seldezo.wearable;

/**
 * Events related to recording
 */
public interface WearableRecordEvents {
    /**
     * Invoked when recording has started
     */
    void onRecordingStarted();

    /**
     * Invoked when recording has failed
     */
    void onRecordingError(int error);

    /**
     * Sent when new audio samples become available
     */
    void onAudioSamples(short[] buffer);
}
