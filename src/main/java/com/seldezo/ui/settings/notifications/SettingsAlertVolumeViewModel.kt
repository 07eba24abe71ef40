/*
 * Exposes the alert volume setting to a screen as LiveData: a title, a locale-formatted number,
 * the raw volume and an enabled flag. The observer registered in init reruns applySettings
 * whenever the config entry changes. setVolume writes only volumeData, which init ties to the same
 * entry through bindLiveData.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel
import java.text.NumberFormat

class SettingsAlertVolumeViewModel(
    environment: SettingsEnvironment
) : SettingsViewModel<SettingsEnvironment>(environment) {
    companion object {
        private const val MAX_VOLUME = 100
    }

    private val volumeEntry = environment.config.intSetting26
    val titleData = MutableLiveData<String>()
    val valueTextData = MutableLiveData<String>()
    val volumeData = MutableLiveData<Int>()
    val enabledData = MutableLiveData<Boolean>()
    /**
     * Equals MAX_VOLUME, so 100.
     */
    val defaultVolume = MAX_VOLUME

    init {
        // The observer is registered before the first applySettings, so later entry changes
        // refresh the texts as well as the value.
        volumeEntry.addObserver(createObserver { applySettings() })
        bindLiveData(volumeData, volumeEntry)
        applySettings()
    }

    override fun applySettings() {
        bindMutable(volumeData, enabledData, volumeEntry)
        applyTexts()
    }

    override fun applyTexts() {
        setIfChanged(titleData, translate("alerts_volume_title"))
        // Uses the default locale, so 1234 shows as "1,234" in US English and "1.234" in German.
        setIfChanged(valueTextData, NumberFormat.getInstance().format(volumeEntry.value))
    }

    override fun onCleared() {
        super.onCleared()
        volumeEntry.reset()
    }

    fun setVolume(value: Int) {
        // No clamping happens here, so the caller must keep values within its own range.
        volumeData.value = value
    }
}
