/*
 * Drives a native tempo changer through an integer handle. The handle is created in the
 * constructor and deleted in close. The setters forward sample rate, channel count and tempo to
 * that instance. processSamples passes each block of samples through the native changeTempo call
 * and returns its output. flush2 forwards a flush request on the same instance.
 */
package com.seldezo.platform.audio;

@SuppressWarnings({ "JniMissingFunction", "JniRedundantJNIEnvParameter", "SpellCheckingInspection",
    "unused", "UnusedReturnValue", "RedundantSuppression" })
class SoundTouch {

    public static final float DEFAULT_TEMPO = 1.0f;
    public static final float DEFAULT_PITCH = 1.0f;

    public static final float MAX_TEMPO = 2.0f;

    public SoundTouch() {
        nativeHandle = newInstance();
    }

    public void close() {
        // After deletion the handle is set to 0, so the field no longer refers to the released
        // instance.
        deleteInstance(nativeHandle);
        nativeHandle = 0;
    }

    public void flush2() {
        flush(nativeHandle);
    }

    public void setSampleRate2(int value) {
        setSampleRate(nativeHandle, value);
    }

    public short[] processSamples(short[] samples) {
        // Samples go to the same native instance that the setters configured, so rate, channels
        // and tempo set earlier apply here.
        return changeTempo(nativeHandle, samples);
    }

    public void setTempo2(double newTempo) {
        setTempo(nativeHandle, newTempo);
    }

    public void setChannels2(int value) {
        setChannels(nativeHandle, value);
    }

    private static native int newInstance();

    private native void deleteInstance(int handle);

    private native void flush(int handle);

    private native void setSampleRate(int handle, int value);

    private native void setChannels(int handle, int value);

    private native short[] changeTempo(int handle, short[] samples);

    private native void setTempo(int handle, double newTempo);

    private int nativeHandle;
}
