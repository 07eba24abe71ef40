/*
 * Opens WAV audio from a raw resource, an asset or a file path through a native reader identified
 * by an integer handle. It caches sample size, sample rate, channels, duration and sample count
 * when the file opens. Afterwards, read8BitData and read16BitData pull blocks of samples from the
 * same handle. Only one source can be open at a time: every open method returns false while the
 * handle is nonzero, so close must run before reopening. Resource and asset opens go through
 * openDescriptor, which keeps the AssetFileDescriptor for as long as the handle lives. close
 * releases both. All public methods synchronize on the instance.
 */
package com.seldezo.platform.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.seldezo.client.core.LogHelper;
import com.seldezo.platform.ImageUtils;

import java.io.FileDescriptor;

import javax.inject.Inject;

public class WaveFileImpl implements WaveFile {

    @Inject
    public WaveFileImpl() {
    }

    @Override
    public synchronized boolean openRawResource(Context context, int resource) {
        // An already open file is left untouched; the call just reports false.
        if ((context == null) || (nativeHandle != 0))
            return false;
        // The source is recorded before opening so that failure and close log messages can name
        // it. assetPath is cleared so those messages fall back to the resource id.
        resourceId = resource;
        assetPath = null;
        AssetFileDescriptor assetDescriptor;
        try {
             assetDescriptor = context.getResources().openRawResourceFd(resource);
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open raw resource " + resource, exception);
            return false;
        }
        // Failures in openDescriptor, including its WaveFileException for a null descriptor, are
        // logged and reported as false.
        try {
            return openDescriptor(assetDescriptor);
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open raw resource " + resource, exception);
            return false;
        }
    }

    @Override
    public synchronized boolean openAsset(Context context, String file) {
        if ((context == null) || (file == null) || (nativeHandle != 0))
            return false;
        assetPath = file;
        AssetFileDescriptor assetDescriptor;
        try {
            assetDescriptor = context.getAssets().openFd(file);
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open asset file " + file, exception);
            return false;
        }
        try {
            return openDescriptor(assetDescriptor);
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open asset file " + file, exception);
            return false;
        }
    }

    @Override
    public synchronized boolean openFile(String fileName) {
        if ((nativeHandle != 0) || (fileName == null) || fileName.isEmpty())
            return false;
        assetPath = fileName;
        try {
            // A failed native open leaves the handle at 0, so the format fields are not read.
            nativeHandle = nativeOpenFile(fileName);
            if (nativeHandle != 0) {
                sampleSize = nativeGetSampleSize(nativeHandle);
                sampleRate = nativeGetSampleRate(nativeHandle);
                channels = nativeGetChannels(nativeHandle);
                duration = nativeGetDuration(nativeHandle);
                sampleCount = nativeGetSampleCount(nativeHandle);
            }
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open file " + fileName, exception);
            // If the native open succeeded but a format getter threw, close resets the handle and
            // every cached field.
            if (nativeHandle != 0)
                close();
        }
        // Success also requires 8- or 16-bit samples, a positive rate and at least one channel. If
        // the format check fails, the handle stays set, and close releases it.
        return (nativeHandle != 0) && ((sampleSize == 8) || (sampleSize == 16)) &&
            (sampleRate > 0) && (channels > 0);
    }

    @Override
    public synchronized byte[] read8BitData(int count) {
        if (nativeHandle == 0)
            return null;
        try {
            byte[] result = nativeRead8BitData(nativeHandle, count);
            // Null covers no open file, an empty read and a native exception alike.
            return ((result == null) || (result.length <= 0)) ? null : result;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public synchronized short[] read16BitData(int count) {
        if (nativeHandle == 0)
            return null;
        try {
            short[] result = nativeRead16BitData(nativeHandle, count);
            return ((result == null) || (result.length <= 0)) ? null : result;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public synchronized int getSampleRate() {
        return sampleRate;
    }

    @Override
    public synchronized int getSampleSize() {
        return sampleSize;
    }

    @Override
    public synchronized int getChannels() {
        return channels;
    }

    @Override
    public synchronized int getDuration() {
        return duration;
    }

    @Override
    public synchronized int getSampleCount() {
        return sampleCount;
    }

    @Override
    public synchronized void close() {
        // Format fields are zeroed first, and the handle is cleared even if nativeClose throws, so
        // the instance can be opened again.
        if (nativeHandle != 0) {
            sampleSize = 0;
            sampleRate = 0;
            channels = 0;
            duration = 0;
            sampleCount = 0;
            try {
                nativeClose(nativeHandle);
            } catch (Throwable exception) {
                LogHelper.logException("(WAVE) Failed to close stream " +
                    ((assetPath != null) ? assetPath : resourceId), exception);
            }
            nativeHandle = 0;
        }
        // The descriptor and source identifiers are reset whether or not a handle was open, so
        // repeated close calls end in the same cleared state.
        ImageUtils.closeQuietly(openedDescriptor);
        openedDescriptor = null;
        resourceId = 0;
        assetPath = null;
    }

    private native void nativeClose(int handle);

    private native int nativeOpenFile(String path);

    private native int nativeOpenResource(Object assetDescriptor, long startOffset,
        long declaredLength);

    private native int nativeGetSampleRate(int handle);

    private native int nativeGetSampleSize(int handle);

    private native int nativeGetChannels(int handle);

    private native int nativeGetSampleCount(int handle);

    private native int nativeGetDuration(int handle);

    private native byte[] nativeRead8BitData(int handle, int size);

    private native short[] nativeRead16BitData(int handle, int size);

    /**
     * Assets and raw resources are read through the shared descriptor plus the start offset and
     * declared length that AssetFileDescriptor reports.
     */
    private boolean openDescriptor(AssetFileDescriptor assetDescriptor)
        throws WaveFileException {
        if (assetDescriptor == null)
            throw new WaveFileException("Null asset");
        FileDescriptor fileDescriptor = assetDescriptor.getFileDescriptor();
        // Without a usable file descriptor, the asset descriptor is closed here and nothing is
        // opened.
        if (fileDescriptor == null) {
            ImageUtils.closeQuietly(assetDescriptor);
            return false;
        }
        long startOffset = assetDescriptor.getStartOffset();
        long declaredLength = assetDescriptor.getLength();
        try {
            nativeHandle = nativeOpenResource(fileDescriptor, startOffset, declaredLength);
            if (nativeHandle != 0) {
                sampleSize = nativeGetSampleSize(nativeHandle);
                sampleRate = nativeGetSampleRate(nativeHandle);
                channels = nativeGetChannels(nativeHandle);
                duration = nativeGetDuration(nativeHandle);
                sampleCount = nativeGetSampleCount(nativeHandle);
            }
        } catch (Throwable exception) {
            LogHelper.logException("(WAVE) Failed to open raw resource " +
                ((assetPath != null) ? assetPath : resourceId), exception);
            // This close clears assetPath and resourceId; openedDescriptor is still null at this
            // point, so the descriptor is closed below instead.
            if (nativeHandle != 0)
                close();
        }
        // On success the instance takes ownership of the descriptor until close; on failure it is
        // closed immediately.
        if (nativeHandle != 0)
            openedDescriptor = assetDescriptor;
        else
            ImageUtils.closeQuietly(assetDescriptor);
        return nativeHandle != 0;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static class WaveFileException extends Exception {

        public WaveFileException(String message) {
            super(message);
        }
    }

    /**
     * A handle of 0 means no file is open, and every reader and open method checks it.
     */
    private int nativeHandle;
    private String assetPath;
    private int resourceId;
    private AssetFileDescriptor openedDescriptor;
    private int sampleSize, sampleRate, channels, duration, sampleCount;
}
