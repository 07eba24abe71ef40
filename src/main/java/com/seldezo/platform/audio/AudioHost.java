/*
 * Declares an audio source contract: open from a resource id, asset path or file path, read
 * samples or indexed frames, query channels, bit depth, duration and position, then close.
 */
package com.seldezo.platform.audio;

import android.content.Context;

public abstract class AudioHost {
    public abstract boolean openResource(Context context, int resId);
    public abstract boolean openAsset(Context context, String path);
    public abstract boolean open(String path);
    public abstract void close();

    public abstract short[] readSamples(int limit);
    public abstract int getFrameCount();
    public abstract byte[] readFrame(int index);

    public abstract int getChannelCount();
    public abstract int getBitsPerSample();
    public abstract int getDurationMs();
    public abstract int getPosition();
}
