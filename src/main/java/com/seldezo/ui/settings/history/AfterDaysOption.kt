/*
 * Converts a retention period given in days into a RetentionOption. The stored value is in hours,
 * and each text pairs the day count with a singular or plural unit taken from the LanguageManager.
 */
package com.seldezo.ui.settings.history

import com.seldezo.localization.LanguageManager
import java.util.concurrent.TimeUnit

internal class AfterDaysOption(private val days: Int) : RetentionOption {

    /**
     * Stored in hours: for example, 3 days becomes 72.
     */
    override val value: Int = TimeUnit.HOURS.convert(days.toLong(), TimeUnit.DAYS).toInt()

    /**
     * Only a count of exactly 1 uses the singular key; 0 and every larger count use the plural
     * key.
     */
    private fun getTimeUnit(locale: LanguageManager): String =
        locale.getString(if (days == 1) "history_time_unit_day" else "history_time_unit_days")

    override fun getExplanation(locale: LanguageManager): String =
        String.format(locale.getString("history_explanation"), days, getTimeUnit(locale))

    override fun getOptionLabel(locale: LanguageManager): String =
        String.format(locale.getString("history_option_after"), days, getTimeUnit(locale))

    override fun getWarningText(locale: LanguageManager): String =
        String.format(locale.getString("history_warning"), days, getTimeUnit(locale))

    override fun getWarningTitle(locale: LanguageManager): String? =
        locale.getString("history_warning_title")
}
