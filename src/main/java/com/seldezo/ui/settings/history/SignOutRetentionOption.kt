/*
 * RetentionOption tied to sign-out, identified by value -1 and showing no warning.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager

internal class SignOutRetentionOption: RetentionOption {

    /**
     * Negative, so it differs from the hour values of the other options and from the -2 used by
     * NeverRetentionOption.
     */
    override val value: Int = -1

    override fun getExplanation(locale: LanguageManager): String =
        locale.getString("history_explanation_sign_out")

    override fun getOptionLabel(locale: LanguageManager): String =
        locale.getString("history_option_sign_out")

    override fun getWarningText(locale: LanguageManager): String? = null
    override fun getWarningTitle(locale: LanguageManager): String? = null
}
