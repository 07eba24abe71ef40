/*
 * Playback contract covering configuration, source, preparation, transport control, volume,
 * looping and a single listener registered with an accompanying object.
 */
package com.seldezo.audio;

public interface Player {
    boolean configure(int i, int i2, int i3, int i4, boolean z);

    int getDuration();

    boolean isPrepared();

    void pause();

    void prepare();

    void resume();

    void seekTo(int i);

    void setLooping(boolean z);

    void setPosition(int i);

    void setSource(String str);

    void setVolume(double d);

    void setListener(PlayerListener playerListener, Object obj);

    void start();

    void stop();
}
