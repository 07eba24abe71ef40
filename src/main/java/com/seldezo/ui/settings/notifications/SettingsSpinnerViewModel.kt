/*
 * Drop-down setting row that maps a ConfigEntry value to an index in a fixed option list,
 * refreshes the translated title and labels, and writes the picked option back to the entry.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment

class SettingsSpinnerViewModel<T>(
    environment: SettingsEnvironment,
    private val options: Array<out Pair<T, String>>,
    private val setting: ConfigEntry<T>,
    private val titleLocalization: String,
    private val onSelected: ((T) -> Unit)? = null
) : SettingsNotificationControlViewModel<SettingsEnvironment>(environment) {

    val title = MutableLiveData<String>()
    val selectedIndex = MutableLiveData<Int>()
    val labels = MutableLiveData<List<String>>()

    init {
        bindSecondary(setting)
        applySettings()
    }

    override fun onResume() {
        super.onResume()
        setting.removeObserver(createObserver { applySettings() })
    }

    override fun applySettings() {
        super.applySettings()
        applyTexts()

        // Index resolution falls back in steps: stored value, then the entry's default, then 0;
        // for example, a stored code of 7 with vibrationOptions matches nothing, so the default's
        // index is used, or 0 if the default is missing too.
        var selectedIndex = options.indexOfFirst { (value) -> value == setting.value }
        if (selectedIndex < 0) {
            // If illegal value was saved, use default one as a safe backup.
            selectedIndex = options.indexOfFirst { (value) -> value == setting.defaultValue }
        }
        if (selectedIndex < 0) {
            selectedIndex = 0
        }
        this.selectedIndex.setIfChanged(selectedIndex)
    }

    override fun applyTexts() {
        title.setIfChanged(translate(titleLocalization))
        this.labels.value = options.map { (_, labelLocalization) -> translate(labelLocalization) }
    }

    override fun onCleared() {
        super.onCleared()
        setting.reset()
    }

    fun selectIndex(index: Int) {
        // Compared before setIfChanged updates selectedIndex, since afterwards it would always
        // match; onSelected runs only for a real change.
        val notify = selectedIndex.value != index
        selectedIndex.setIfChanged(index)
        // An out-of-range index leaves the entry unwritten, although selectedIndex has already
        // taken that index.
        val selectedOption = options.getOrNull(index)?.first
        if (selectedOption != null) {
            setting.value = selectedOption
            if (notify) {
                onSelected?.invoke(selectedOption)
            }
        }
    }
}
