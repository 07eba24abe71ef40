/*
 * A single callback for changed language settings, which LanguageManager itself extends.
 */
package com.seldezo.localization

interface LanguageManagerSettingsEvents {
    fun onLanguageSettingsChanged()
}
