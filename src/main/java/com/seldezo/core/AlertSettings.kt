/*
 * Holds one alert's sound, vibration and audio options as a value type, merged field by field by
 * AlertChain when two resolvers match.
 */
package com.seldezo.core

import com.seldezo.config.ConfigEntry

/**
 * Alert settings combining a sound, vibration and audio handling options.
 */
data class AlertSettings(
    val soundEntry: ConfigEntry<Boolean>?,
    val vibrate: Boolean,
    val soundFile: ConfigEntry<String?>,
    val vibrateStyle: Alerter.AlertPattern,
    val manageAudio: Boolean,
    val checkOutgoingMessage: Boolean,
) {
    /**
     * Prints under the shorter Alert name, with fields in declaration order.
     */
    override fun toString(): String =
        "Alert(soundEntry=$soundEntry, vibrate=$vibrate, soundFile=$soundFile, vibrateStyle=$vibrateStyle, " +
            "manageAudio=$manageAudio, checkOutgoingMessage=$checkOutgoingMessage)"
}
