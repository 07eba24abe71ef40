package com.seldezo.platform.audio;

import android.content.Context;

/**
 * A PCM wave file opened from a raw resource, an asset or a path: its format and its samples,
 * read in order.
 */
public interface WaveFile {
    boolean openRawResource(Context context, int resource);

    boolean openAsset(Context context, String file);

    boolean openFile(String fileName);

    byte[] read8BitData(int count);

    short[] read16BitData(int count);

    int getSampleRate();

    int getSampleSize();

    int getChannels();

    int getDuration();

    int getSampleCount();

    void close();
}
