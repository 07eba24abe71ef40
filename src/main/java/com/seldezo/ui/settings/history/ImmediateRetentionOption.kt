/*
 * RetentionOption for removing history right away. It has value 0 and fixed localized strings, and
 * unlike the never and sign-out options it supplies a warning title and text.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager

internal class ImmediateRetentionOption: RetentionOption {

    /**
     * Zero hours, the lowest point of the hour scale used by the day and hour options.
     */
    override val value: Int = 0

    override fun getExplanation(locale: LanguageManager): String =
        locale.getString("history_explanation_immediate")

    override fun getOptionLabel(locale: LanguageManager): String =
        locale.getString("history_option_right_away")

    override fun getWarningText(locale: LanguageManager): String? =
        locale.getString("history_warning_immediate")

    override fun getWarningTitle(locale: LanguageManager): String? =
        locale.getString("history_warning_title_immediate")
}
