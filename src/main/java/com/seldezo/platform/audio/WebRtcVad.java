/*
 * Runs a native voice-activity detector on 16-bit frames. Frames at 8, 16, 32 or 48 kHz go
 * straight to the native process call. Any other rate is first resampled to 8000 Hz by a cached
 * AudioConverter. That converter is rebuilt when the input rate changes, and it is dropped when a
 * directly supported rate arrives or on close.
 */
package com.seldezo.platform.audio;

@SuppressWarnings({ "JniMissingFunction", "JniRedundantJNIEnvParameter", "SpellCheckingInspection",
    "unused", "RedundantSuppression" })
class WebRtcVad {

    public WebRtcVad() {
        nativeHandle = newInstance();
    }

    public void close() {
        deleteInstance(nativeHandle);
        nativeHandle = 0;
        releaseConverter();
    }

    public void setMode2(int value) {
        // The mode is forwarded unchanged to the native instance.
        setMode(nativeHandle, value);
    }

    public int processFrame(short[] frame, int sampleRate) {
        if ((sampleRate != DEFAULT_SAMPLE_RATE) && (sampleRate != 16000) &&
            (sampleRate != 32000) && (sampleRate != 48000)) {
            // Example: a 44100 Hz frame creates a 44100-to-8000 converter. A later 22050 Hz frame
            // releases that converter and builds a new one for 22050.
            if ((converter != null) && (converter.getInputSampleRate() != sampleRate))
                releaseConverter();
            if (converter == null)
                converter = new AudioConverter(sampleRate, DEFAULT_SAMPLE_RATE);
        } else {
            // A supported rate needs no resampling, so any converter left from an earlier odd rate
            // is released.
            releaseConverter();
        }
        if (converter == null)
            return process(nativeHandle, frame, frame.length, sampleRate);
        frame = converter.convert(frame);
        // The converted frame's own length and the converter's output rate are passed, not the
        // caller's values.
        return process(nativeHandle, frame, frame.length, converter.getOutputSampleRate());
    }

    private static native int newInstance();

    private native void deleteInstance(int handle);

    private native void setMode(int handle, int value);

    private native int process(int handle, short[] frame, int length, int sampleRate);

    private void releaseConverter() {
        // The field is read once into a local; the method does nothing when no converter exists,
        // so it can be called on every frame.
        AudioConverter temp = converter;
        if (temp == null)
            return;
        temp.release();
        converter = null;
    }

    private static final int DEFAULT_SAMPLE_RATE = 8000;

    private AudioConverter converter;
    private int nativeHandle;
}
