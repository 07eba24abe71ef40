package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsStandardSoundViewModel(
    environment: SettingsEnvironment,
    private val soundItem: NotificationSoundOption2,
    lastItem: Boolean = false,
) : SettingsViewModel<SettingsEnvironment>(environment) {

    val soundName = MutableLiveData<String>()
    val soundEnabled = MutableLiveData<Boolean>()
    val showDivider = !lastItem

    init {
        applySettings()
    }

    /**
     * Read settings from various sources and apply them to view-bound fields.
     */
    override fun applySettings() {
        // Read once per apply, so a later selection shows only after applySettings runs again.
        soundEnabled.setIfChanged(soundItem.isSelected)
        applyTexts()
    }

    /**
     * Convert loaded settings to text, images, visibility settings, etc. and apply them to
     * view-bound fields.
     */
    override fun applyTexts() {
        // Assigned directly rather than through setIfChanged, so observers are notified even when
        // the name is unchanged.
        soundName.value = soundItem.soundLocalizationKey.let(::translate)
    }

    fun selectSound() {
        // The selection is applied through the environment's alerter.
        soundItem.applySelection(environment.alerter)
    }

}
