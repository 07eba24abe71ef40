/*
 * Publishes one translated section heading through headerText. The key is translated once in init
 * and again each time settings or texts are reapplied.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsHeaderViewModel(
    environment: SettingsEnvironment,
    private val headerTextKey: String
) : SettingsViewModel<SettingsEnvironment>(environment) {

    val headerText = MutableLiveData<String>()

    init {
        applySettings()
    }

    override fun applySettings() {
        applyTexts()
    }

    override fun applyTexts() {
        headerText.value = translate(headerTextKey)
    }
}
