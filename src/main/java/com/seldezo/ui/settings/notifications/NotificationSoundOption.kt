/*
 * Holds one notification sound option: its localization key, optional sound and vibrate toggles,
 * selected sound entry and test callback.
 */
package com.seldezo.ui.settings.notifications

import com.seldezo.config.ConfigEntry

class NotificationSoundOption(
    val localizationKey: String = "",
    val soundSetting: ConfigEntry<Boolean>? = null,
    val vibrateSetting: ConfigEntry<Boolean>? = null,
    val selectedSound: ConfigEntry<String?>,
    val test: () -> Unit
)
