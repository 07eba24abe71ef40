/*
 * Picks the Intent that opens the menu entry point, returning either a support intent that skips
 * the menu or the UI manager's launch intent. Because the class implements () -> Intent, callers
 * invoke it like a function, and every call re-reads its inputs.
 */
package com.seldezo.ui.mainmenu

import android.content.Intent

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.UiManager
import com.seldezo.ui.settings.root.GetSettingsOptionsUseCase
import com.seldezo.ui.settings.root.SettingsRootEnvironment

import javax.inject.Inject

class MainMenuIntentProvider @Inject constructor(
    private val uiManager: UiManager,
    private val getMainMenuOptionsUseCase: MainMenuItemsProvider,
    private val getSettingsOptionsUseCase: GetSettingsOptionsUseCase,
    private val getActiveAccount: GetActiveAccountUseCase,
    private val settingsRootEnvironment: SettingsRootEnvironment,
) : () -> Intent {
    /**
     * True only when the built menu holds just the settings entry. With an active account, this
     * needs booleanSetting36, 109 and 97 all true, and no account intent, IAP intent or share
     * data.
     */
    private val isOnlyFallbackItem: Boolean get() {
        val items = getMainMenuOptionsUseCase()
        return items.size == 1 && items.first() is MainMenuItem.MainMenuSettings
    }

    override fun invoke(): Intent {
        // Skip the menu when settings would be its only entry and there are no settings options
        val intent = settingsRootEnvironment.supportIntent
        // The && checks run left to right, so the full menu list is only built when the first
        // three checks pass.
        if (intent != null && getActiveAccount() != null && getSettingsOptionsUseCase().isEmpty() && isOnlyFallbackItem) {
            return intent
        }
        return uiManager.launchIntent
    }
}
