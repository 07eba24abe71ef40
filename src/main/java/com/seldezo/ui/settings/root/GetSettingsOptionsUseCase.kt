/*
 * Builds the ordered list of rows for the root settings screen each time it is invoked, as a
 * function object that callers run with no arguments. Each row is added only when its source
 * allows it: a LiveData flag that is exactly true for the in-app purchase and admin console rows,
 * a non-null intent from SettingsRootEnvironment for the screen rows, and further checks for the
 * upsell and diagnostics rows. Most titles and summaries are looked up through LanguageManager at
 * call time, so a fresh call reflects the current language. No row is ever marked highlighted.
 */
package com.seldezo.ui.settings.root

import com.seldezo.R
import com.seldezo.consumer.UpsellSource
import com.seldezo.iap.IapSettingsItem
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.adminconsolebanner.AdminConsoleBanner
import javax.inject.Inject

/**
 * Implementing () -> List lets callers run it as settingsOptionsUseCase(), with no separate method
 * name.
 */
class GetSettingsOptionsUseCase @Inject constructor(
    private val languageManager: LanguageManager,
    private val environment: SettingsRootEnvironment,
    private val iapSettingsItem: IapSettingsItem,
    private val consoleAsoItem: AdminConsoleBanner
    ) : () -> List<SettingsRootItem> {
    /**
     * A new list is built on every call, and the order of the blocks below is the display order,
     * so moving a block moves its row. If no condition holds, the result is an empty list.
     */
    override fun invoke(): List<SettingsRootItem> {
        val items = ArrayList<SettingsRootItem>()

        // enabled holds a nullable Boolean, so comparing with true treats an unset value the same
        // as false and leaves the row out.
        if (iapSettingsItem.enabled.value == true) {
            items += SettingsRootItem(
                itemId = R.id.settings_iap,
                title = iapSettingsItem.title,
                summary = iapSettingsItem.summary,
                action = iapSettingsItem.intent,
                isHighlighted = false
            )
        }

        // A null intent means the environment offers no such screen, so the row is skipped rather
        // than shown with no action.
        environment.appearanceIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_appearance,
                title = languageManager.getString("options_appearance"),
                summary = languageManager.getString("options_appearance_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        environment.audioIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_audio,
                title = languageManager.getString("options_audio"),
                summary = languageManager.getString("options_audio_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        environment.pttIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_ptt,
                title = languageManager.getString("options_ptt"),
                summary = languageManager.getString("options_ptt_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        environment.behaviorIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_behavior,
                title = languageManager.getString("options_behavior"),
                summary = languageManager.getString("options_behavior_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        environment.alertsIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_alerts,
                title = languageManager.getString("options_alerts"),
                summary = languageManager.getString("options_alerts_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        environment.historyIntent?.let { intent ->
            items += SettingsRootItem(
                itemId = R.id.settings_history,
                title = languageManager.getString("options_history"),
                summary = languageManager.getString("options_history_desc"),
                action = intent,
                isHighlighted = false
            )
        }

        // The same rule as the in-app purchase row applies here: an unset or false visibility
        // hides the row.
        if (consoleAsoItem.visibility.value == true) {
            items += SettingsRootItem(
                itemId = R.id.settings_console_aso,
                title = consoleAsoItem.getTitle(),
                summary = consoleAsoItem.getDescription(),
                action = consoleAsoItem.intent,
                isHighlighted = false
            )
        }

        // Three checks must all pass: the availability flag, a non-null upsellManager and
        // shouldShow() returning true. If any one fails, no row is added.
        if (environment.isUpsellAvailable) {
            environment.upsellManager?.let { upsell ->
                if (upsell.shouldShow()) {
                    items += SettingsRootItem(
                        itemId = R.id.settings_upsell,
                        title = upsell.getUrl(),
                        summary = upsell.getUpsellText(),
                        action = upsell.createIntent(UpsellSource.FROM_OPTIONS),
                        isHighlighted = false
                    )
                }
            }
        }

        // This row carries no intent; SettingsRootViewModel.onItemClicked recognises it by itemId
        // and sends a diagnostics report instead.
        if (environment.isDiagnosticsAvailable) {
            items += SettingsRootItem(
                itemId = R.id.settings_submit_report,
                title = languageManager.getString("diagnostics_log_title"),
                summary = languageManager.getString("diagnostics_log_desc"),
                action = null,
                isHighlighted = false
            )
        }

        return items
    }
}
