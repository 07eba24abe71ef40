/*
 * Switch row that mirrors a Boolean ConfigEntry into checked, overridden and a translated title,
 * and writes user toggles back to the entry.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * Boolean row whose checked and overridden state come from configEntry through bindMutable on
 * every applySettings call.
 */
class SettingsSwitchViewModel(
    environment: SettingsEnvironment,
    private val configEntry: ConfigEntry<Boolean>,
    private val localizationKey: String
) : SettingsViewModel<SettingsEnvironment>(environment) {

    val title = MutableLiveData<String>()
    val checked = MutableLiveData<Boolean>()
    val overridden = MutableLiveData<Boolean>()

    /**
     * One observer instance is kept so that the removeObserver calls in onResume and
     * removeObservers match the instance that was added.
     */
    private val observer = createObserver { applySettings() }

    init {
        applySettings()
    }

    /**
     * Called from the screen's onResume. Removing first keeps a single registration.
     */
    override fun onResume() {
        super.onResume()
        configEntry.removeObserver(observer)
        configEntry.addObserver(observer)
    }

    override fun removeObservers() {
        super.removeObservers()
        configEntry.removeObserver(observer)
    }

    override fun applySettings() {
        bindMutable(
            checked,
            overridden,
            configEntry)
        applyTexts()
    }

    override fun applyTexts() {
        title.setIfChanged(translate(localizationKey))
    }

    override fun onCleared() {
        super.onCleared()
        configEntry.reset()
    }

    /**
     * The local state changes first; the entry write then reaches observers of the entry,
     * including this row's own observer while it is registered, which reruns applySettings.
     */
    fun setChecked(value: Boolean) {
        checked.setIfChanged(value)
        configEntry.value = value
    }
}
