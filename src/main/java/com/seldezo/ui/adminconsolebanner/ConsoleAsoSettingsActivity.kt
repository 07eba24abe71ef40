/*
 * Screen that offers to email a console link. onCreate inflates a layout holding a ComposeView and
 * shows ManageTabScreen in portrait or EmptyState in landscape, and both call requestAsoEmail from
 * their action. onResume stores a start time and logs a screen view. requestAsoEmail logs a click
 * carrying the time elapsed since then, and collects the use case's flow into EmailStateCollector,
 * which shows the dialogs. Back and home both go through finishActivity, which lets the nested
 * navigation fragment consume the press first.
 */
package com.seldezo.ui.adminconsolebanner

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider
import com.seldezo.ui.contacts.EmptyState
import com.seldezo.ui.contacts.ManageTabScreen
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import com.seldezo.util.Time
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConsoleAsoSettingsActivity : Hilt_ConsoleAsoSettingsActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ConsoleAsoSettingsActivity::class.java)
        }
    }

    @Inject
    lateinit var requestAsoEmailUseCase: BannerStateFlowProvider

    @Inject
    lateinit var analytics: AnalyticsController

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var languageManager: LanguageManager

    /**
     * Stays 0 until the first onResume, and requestAsoEmail subtracts it to compute screen_time.
     */
    private var screenStartTime = 0L

    override fun usesThemeObserver() = true

    /**
     * Asks the primary navigation child of the first fragment to handle back. The activity
     * finishes only when that child is missing, is not an OnBackPressedHandler, or returns false.
     * For example, with no fragments the chain yields null, so result is false and the activity
     * finishes.
     */
    override fun finishActivity() {
        val fragment = supportFragmentManager.fragments.firstOrNull()
        val childFragment = fragment?.childFragmentManager?.primaryNavigationFragment

        val result = (childFragment as? OnBackPressedHandler)?.handleBackPressed() ?: false
        if (!result) {
            super.finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console_aso_settings)
        // The title comes from LanguageManager, not from a string resource.
        title = languageManager.getString("manage_tab_settings_activity_title")

        // Because of the safe call, nothing is rendered if the layout lacks this view.
        val composeView = findViewById<ComposeView>(R.id.activityConsoleAsoSettingsComposeView)
        composeView?.setContent {
            // Reading LocalConfiguration subscribes this composition to configuration changes, so
            // isPortrait is recomputed on rotation.
            val configuration = LocalConfiguration.current
            val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            // Rebuild the content when the orientation changes
            key(isPortrait) {
                AppTheme.ProvideAppTheme(
                    ThemeUtils.hasLightTheme(this@ConsoleAsoSettingsActivity)
                ) {
                    if (isPortrait) {
                        ManageTabScreen(languageManager) {
                            requestAsoEmail()
                        }
                    } else {
                        // In landscape, EmptyState shows a theme-resolved illustration with
                        // localized title, subtitle and button text, and the button starts the
                        // same request as the portrait screen.
                        EmptyState(
                            AppTheme.resolveThemeAttr(
                                com.seldezo.core.R.attr.onboardingConsoleAsoManagerIllustration
                            ),
                            languageManager.getString("manage_tab_title"),
                            languageManager.getString("manage_tab_subtitle"),
                            languageManager.getString("manage_tab_action_button")
                        ) {
                            requestAsoEmail()
                        }
                    }
                }
            }
        }
    }

    /**
     * The up/home button is routed through finishActivity so that nested back handling still
     * applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishActivity()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is reset on every resume, so screen_time measures from the most recent resume, not
        // from creation. For example, resuming at 10000 and tapping at 13500 logs 3500.
        screenStartTime = time.currentMillis()
        analytics.trackEvent(
            FlaggedAnalyticsEvent("screen_view")
                .withProperty("screen_name", "ManageConsole")
        )
    }

    private fun requestAsoEmail() {
        analytics.trackEvent(
            AnalyticsEvents.buildEvent(
                "button_click",
                "screen_name", "ManageConsole",
                "action_type", "send_console_link"
            )
                .withProperty("click_text", "SendMeALink")
                .withProperty("screen_time", time.currentMillis() - screenStartTime)
        )

        // lifecycleScope cancels the collection when the activity is destroyed, and each tap
        // launches its own collection.
        lifecycleScope.launch {
            // The use case is invoked as a function to obtain a flow, and every result it emits is
            // handed to a new collector bound to this activity.
            requestAsoEmailUseCase().collect(EmailStateCollector(this@ConsoleAsoSettingsActivity))
        }
    }
}
