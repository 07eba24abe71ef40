package com.seldezo.ui.settings

/**
 * Callbacks that SettingsEnvironment.bindEvents delivers from bus events; each screen overrides
 * only the ones it needs.
 */
interface SettingsEvents {
    fun onSettingsChanged() {}

    fun onSettingsReset() {}

    fun onLanguagesChanged() {}
}
