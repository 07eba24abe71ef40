/*
 * Hosts the main menu screen. It renders the view model's option list and header state through a
 * Compose MenuList, then routes each click to another screen, to a status menu, or to finishing
 * with a result code. On each resume it pushes the current theme into the view model, which
 * rebuilds the header and options, and then records the screen view.
 */
package com.seldezo.ui.mainmenu

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.status.StatusMenuController
import com.seldezo.core.UiManager
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.settings.root.SettingsRootEnvironment
import com.seldezo.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainMenuActivity : Hilt_MainMenuActivity() {
    @Inject lateinit var analytics: AnalyticsController

    @Inject lateinit var uiManager: UiManager

    @Inject lateinit var settingsRootEnvironment: SettingsRootEnvironment

    /**
     * Wrapped in dagger.Lazy, so the status controller is only built on the first status click
     * made while a client exists.
     */
    @Inject lateinit var accountStatusSelectorProvider: dagger.Lazy<StatusMenuController>

    private val viewModel: MainMenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.ProvideAppTheme {
                MenuList(
                    viewModel.optionsFlow.collectAsState().value,
                    viewModel.stateFlow.collectAsState().value,
                    { finish() },
                    ::onEditClick,
                    ::onOptionItemClick,
                )
            }
        }
    }

    override fun usesThemeObserver() = true

    override fun onResume() {
        super.onResume()
        // Passing the theme also makes the view model rebuild the header and options, so returning
        // from a settings screen shows fresh data.
        viewModel.setLightTheme(isLightTheme)
        analytics.trackScreen("MainMenu")
    }

    private fun onEditClick() {
        startIntent(settingsRootEnvironment.supportIntent)
    }

    private fun finishWithResult(code: Int) {
        setResult(code)
        finish()
    }

    private fun onOptionItemClick(item: MainMenuItem) {
        when (item.id) {
            R.id.main_menu_accounts -> startIntent(settingsRootEnvironment.accountIntent)
            R.id.main_menu_settings -> startIntent(uiManager.homeIntent)
            R.id.main_menu_status -> {
                // Without a client, the status item does nothing.
                if (ClientHolder.client != null) {
                    accountStatusSelectorProvider.get().openStatusMenu(this, _inactivityTimerProvider.get())
                }
            }
            // Each of these three items closes the menu with its own fixed result code. The code
            // is set before finish so the caller receives it.
            R.id.main_menu_exit -> finishWithResult(53)
            R.id.main_menu_sign_out -> finishWithResult(52)
            R.id.main_menu_end_shift -> finishWithResult(54)
            R.id.main_menu_custom -> {
                // This is a safe cast: an item with this id that is not a MainMenuCustom yields a
                // null intent, which startIntent ignores.
                val custom = item as? MainMenuItem.MainMenuCustom
                startIntent(custom?.intent)
            }
            R.id.main_menu_support -> startIntent(settingsRootEnvironment.iapIntent)
        }
    }

    private fun startIntent(intent: Intent?) {
        if (intent != null) {
            startActivityTracked(intent, null)
        }
    }
}
