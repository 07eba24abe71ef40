/*
 * Hour-based RetentionOption whose value is the hour count as given; each text formats that count
 * with the hours unit.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager

internal class AfterHoursOption(private val hours: Int): RetentionOption {
    /**
     * Unlike AfterDaysOption, no conversion is needed because the count is already in hours.
     */
    override val value: Int = hours

    /**
     * Always the plural key, so a count of 1 still reads with the plural unit.
     */
    private fun getTimeUnit(locale: LanguageManager): String = locale.getString("history_time_unit_hours")

    override fun getExplanation(locale: LanguageManager): String =
        String.format(locale.getString("history_explanation"), hours, getTimeUnit(locale))

    override fun getOptionLabel(locale: LanguageManager): String =
        String.format(locale.getString("history_option_after"), hours, getTimeUnit(locale))

    override fun getWarningText(locale: LanguageManager): String =
        String.format(locale.getString("history_warning"), hours, getTimeUnit(locale))

    override fun getWarningTitle(locale: LanguageManager): String? =
        locale.getString("history_warning_title")
}
