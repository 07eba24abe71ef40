/*
 * Holds one native instance by integer handle for voice-activity measurement and denoising. The
 * constructor creates the instance for the given band, and close deletes it and sets the handle to
 * 0.
 */
package com.seldezo.platform.audio;

public class Rnn {

    public Rnn(int band) {
        nativeHandle = newInstance(band);
    }

    public void close() {
        deleteInstance(nativeHandle);
        nativeHandle = 0;
    }

    public float measureVoiceActivity(short[] input) {
        return calculateVoiceActivity(nativeHandle, input);
    }

    public short[] denoise2(short[] input) {
        // Null or empty input is returned unchanged without a native call; otherwise the native
        // denoiser runs with a null energy array.
        return ((input == null) || (input.length == 0)) ? input :
            denoise(nativeHandle, input, null);
    }

    private static native int newInstance(int band);

    private native void deleteInstance(int handle);

    private native float calculateVoiceActivity(int handle, short[] input);

    private native short[] denoise(int handle, short[] input, float[] energy);

    private int nativeHandle;
}
