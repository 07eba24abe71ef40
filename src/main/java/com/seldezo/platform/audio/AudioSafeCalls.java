/*
 * Wraps single AudioTrack and AudioRecord calls so that any Throwable they raise is caught instead
 * of reaching the caller. Failures are logged, except in setPlayerVolume. Each method makes
 * exactly one call on the object it is given. Only the release methods and stopRecorder skip a
 * null argument. The rest call straight through, so a null object raises NullPointerException
 * inside the try and is logged like any other failure.
 */
package com.seldezo.platform.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;

import com.seldezo.client.core.LogHelper;

@SuppressWarnings("unused")
public class AudioSafeCalls {

    /**
     * A null player is not checked here; the resulting NullPointerException is caught and logged
     * as a failed start.
     */
    public static void startPlayer(AudioTrack player) {
        try {
            player.play();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to start player", exception);
        }
    }

    public static void stopPlayer(AudioTrack player) {
        try {
            player.stop();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to stop player", exception);
        }
    }

    public static void releasePlayer(AudioTrack player) {
        // A null player is skipped without logging, so callers can release a player that was never
        // created.
        if (player != null) try {
            player.release();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to release player", exception);
        }
    }

    public static void setPlayerVolume(AudioTrack player, float level) {
        // noinspection CatchMayIgnoreException
        try {
            player.setVolume(level);
        } catch (Throwable exception) {
        }
    }

    public static void stopRecorder(AudioRecord recorder) {
        // As with the release methods, a null recorder is ignored silently rather than logged.
        if (recorder != null) try {
            recorder.stop();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to stop recorder", exception);
        }
    }

    public static void releaseRecorder(AudioRecord recorder) {
        if (recorder == null)
            return;
        try {
            recorder.release();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to release recorder", exception);
        }
    }

    public static void pausePlayer(AudioTrack player) {
        try {
            player.pause();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to pause player", exception);
        }
    }

    public static void flushPlayer(AudioTrack player) {
        try {
            player.flush();
        } catch (Throwable exception) {
            LogHelper.logException("Failed to flush player", exception);
        }
    }
}
