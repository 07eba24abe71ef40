/*
 * Builds the main menu entries again on each call, in a fixed order: status, accounts, settings,
 * support, custom share entry, end shift or sign out, then exit. Each entry depends on the active
 * account, the config flags or the settings environment. Settings is always added, so the list is
 * never empty.
 */
package com.seldezo.ui.mainmenu

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.status.OnlineStatus
import com.seldezo.config.Config
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.settings.root.SettingsRootEnvironment

import javax.inject.Inject

class MainMenuItemsProvider @Inject constructor(
    private val getActiveAccount: GetActiveAccountUseCase,
    private val locale: LanguageManager,
    private val environment: SettingsRootEnvironment,
    private val config: Config,
    private val signInManager: SignInManager,
    private val onlineStatus: OnlineStatusUseCase,
) : () -> List<MainMenuItem> {
    /**
     * Resolves the current online status from the sign-in manager and the online-status use case.
     * It then loads the matching filled icon and keeps the status locale key as the subtitle key.
     */
    private fun buildStatusItem(): MainMenuItem.MainMenuStatus {
        val status = OnlineStatus.resolve(signInManager, onlineStatus)
        return MainMenuItem.MainMenuStatus(
            icon = ThemedImages.loadFilledIconTyped(status.iconName, status.imageType),
            subtitleKeyName = status.localeKey
        )
    }

    override fun invoke(): List<MainMenuItem> {
        val list = ArrayList<MainMenuItem>()
        val account = getActiveAccount()
        // The status entry appears only for an active account and only while booleanSetting36 is
        // false.
        if (account != null && config.booleanSetting36.value.not()) {
            list.add(buildStatusItem())
        }
        if (environment.accountIntent != null) {
            list.add(MainMenuItem.MainMenuAccounts)
        }
        list.add(MainMenuItem.MainMenuSettings)
        if (environment.iapIntent != null) {
            list.add(MainMenuItem.MainMenuSupport)
        }
        val shareData = environment.shareData
        if (shareData != null) {
            // The Triple's fields are passed in the order second, third, first.
            list.add(
                MainMenuItem.MainMenuCustom(
                    shareData.second,
                    shareData.third,
                    shareData.first,
                )
            )
        }
        // An anonymous account gets End shift instead of Sign out. Neither entry appears when
        // there is no account or when booleanSetting109 is true.
        if (account != null && config.booleanSetting109.value.not()) {
            if (account.isAnonymous) {
                list.add(MainMenuItem.MainMenuEndShift)
            } else {
                list.add(MainMenuItem.MainMenuSignOut)
            }
        }
        if (config.booleanSetting97.value.not()) {
            list.add(MainMenuItem.MainMenuExit)
        }
        // Every item, including the status entry, is resolved with the language manager before the
        // list is returned.
        list.forEach { it.resolveAll(locale) }
        return list
    }
}
