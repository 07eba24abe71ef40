/*
 * Holds one immutable snapshot of the history player's controls: playback speed, seeking and
 * playing flags, each button's visibility and enablement, and the current playing index.
 */
package com.seldezo.ui

import com.seldezo.history.PlaybackSpeed

/**
 * A set of state variables that control the state of history player state controls (buttons).
 */
data class DetailsDlgHistoryPlayerState(
        val speed: PlaybackSpeed,
        val localization: Localization,
        val seeking: Boolean,
        val playing: Boolean,
        val playVisible: Boolean,
        val playEnabled: Boolean,
        val stopVisible: Boolean,
        val pauseVisible: Boolean,
        val pauseEnabled: Boolean,
        val previousEnabled: Boolean,
        val nextEnabled: Boolean,
        val speedEnabled: Boolean,
        val playingIndex: Int
) {
    /**
     * Carries the content-description texts for the play, stop, pause, previous and next buttons.
     */
    data class Localization(
            val playContentDescription: String,
            val stopContentDescription: String,
            val pauseContentDescription: String,
            val previousContentDescription: String,
            val nextContentDescription: String
    )
}
