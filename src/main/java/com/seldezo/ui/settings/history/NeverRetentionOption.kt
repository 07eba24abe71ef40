/*
 * RetentionOption for keeping history without a limit. It uses value -2 and supplies only an
 * explanation and a label.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager

internal class NeverRetentionOption: RetentionOption {

    override val value: Int = -2

    override fun getExplanation(locale: LanguageManager): String =
        locale.getString("history_explanation_unlimited")

    override fun getOptionLabel(locale: LanguageManager): String =
        locale.getString("history_option_never")

    /**
     * No warning is shown for this choice, so both warning texts are null.
     */
    override fun getWarningText(locale: LanguageManager): String? = null
    override fun getWarningTitle(locale: LanguageManager): String? = null
}
