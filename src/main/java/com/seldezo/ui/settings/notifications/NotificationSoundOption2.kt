package com.seldezo.ui.settings.notifications

import com.seldezo.config.ConfigEntry
import com.seldezo.core.Alerter

class NotificationSoundOption2(
    val soundLocalizationKey: String,
    private val soundFileName: String,
    private val configEntry: ConfigEntry<String?>?
) {
    /**
     * True when the config entry holds this option's file name. False when there is no entry.
     */
    val isSelected: Boolean
        get() = soundFileName == configEntry?.value

    /**
     * Stores the file name and has the alerter play it. Does nothing when there is no config entry.
     */
    fun applySelection(alerter: Alerter?) {
        configEntry ?.apply {
            value = soundFileName
            alerter?.playSound(this)
        }
    }
}
