/*
 * Contract for a decoder that also controls playback: frames are fed through decodeFrame, playback
 * is driven by start, pause, resume, seek and stop, and events go to DecoderListener and
 * PlayerListener callbacks.
 */
package com.seldezo.audio;

import com.seldezo.wearable.WearableItem;

public interface Decoder {
    void addListener(DecoderListener decoderListener);

    void decodeFrame(byte[] bArr, int i, boolean z);

    void decodeFrame(byte[] bArr, int i, boolean z, Object obj);

    byte[] getBuffer();

    int getDuration();

    Object getContext();

    /**
     * Exposes an AudioLevelMeter, the class that turns samples into per-20 ms levels.
     */
    AudioLevelMeter getLevelMeter();

    String getName();

    int getFrameCount();

    boolean isEnded();

    boolean isPlaying();

    void pause();

    void resume();

    void seekTo(int i);

    void setBufferSize(int i);

    void setLooping(boolean z);

    void setPaused(boolean z);

    void setPlayerListener(PlayerListener playerListener, Object obj);

    void setPosition(int i);

    void setContext(Object obj);

    void setSourceName(String str);

    void setVolume(double d);

    void setWearableDevice(WearableItem wearableItem);

    void start();

    void stop();
}
