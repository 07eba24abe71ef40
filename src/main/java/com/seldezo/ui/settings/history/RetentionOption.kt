/*
 * Contract for one retention choice: an int value plus localized explanation, label and optional
 * warning title and text, where null means no warning.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager

internal interface RetentionOption {
    fun getExplanation(locale: LanguageManager): String
    fun getOptionLabel(locale: LanguageManager): String
    fun getWarningText(locale: LanguageManager): String?
    fun getWarningTitle(locale: LanguageManager): String?
    val value: Int
}
