package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsResetButtonViewModel(
    environment: SettingsEnvironment,
    private val setting: ConfigEntry<String?>?,
) : SettingsViewModel<SettingsEnvironment>(environment) {

    /**
     * The text is fixed and does not depend on the setting.
     */
    val message = MutableLiveData<String>()

    init {
        applySettings()
    }

    /**
     * Read settings from various sources and apply them to view-bound fields.
     */
    override fun applySettings() {
        applyTexts()
    }

    /**
     * Convert loaded settings to text, images, visibility settings, etc. and apply them to
     * view-bound fields.
     */
    override fun applyTexts() {
        message.setIfChanged(translate("options_alerts_reset_to_default"))
    }

    fun resetToDefault() {
        // A null setting makes this do nothing.
        setting?.refresh()
    }

}
