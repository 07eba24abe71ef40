/*
 * Callbacks for listeners told when the language or the language list changes.
 */
package com.seldezo.localization

interface LanguageManagerEvents {
    fun onLanguageChanged()
    fun onLanguageListChanged()
}
