package com.seldezo.wearable;

import com.seldezo.audio.Player;

/**
 * Events associated with playback
 */
public interface WearablePlaybackEvents {
    /**
     * Sent when playback of a player has started
     */
    void onPlaybackStarted(Player player);
    /**
     * Sent when playback of a player has failed to start
     */
    void onPlaybackStartFailed(Player player, int reason);
    /**
     * Sent when playback of a player has stopped
     */
    void onPlaybackStopped(Player player);
    /**
     * Sent with the reason why a player stopped playing
     */
    void onPlaybackStopReason(Player player, int reason);
    /**
     * Sent when playback of a player has finished
     */
    void onPlaybackFinished(Player player);
}
