/*
 * Builds the main menu's header state and option list as two state flows that the activity
 * collects. The header comes from the active account, and the options come from
 * MainMenuItemsProvider. Both are recomputed on selected bus events and on each theme change
 * pushed by the activity. Options alone are also recomputed on each settings ticker emission and
 * whenever either watched config entry changes. Until the first refresh, the header holds the
 * placeholder from createInitialState.
 */
package com.seldezo.ui.mainmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.GetAccountPictureUseCase
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.DisplayNames
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.ProfileImageLoader
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.ui.extensions.conflateWithDelay
import com.seldezo.ui.settings.root.SettingsRootEnvironment
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainMenuViewModel @Inject constructor(
    private val locale: LanguageManager,
    private val displayNames: DisplayNames,
    private val getAccountPicture: GetAccountPictureUseCase,
    private val getActiveAccount: GetActiveAccountUseCase,
    private val settingsRootEnvironment: SettingsRootEnvironment,
    config: Config,
    private val getMainMenuOptionsUseCase: MainMenuItemsProvider,
    pttBus: PttBus,
) : ViewModel() {
    /**
     * Only the fallback profile image depends on this flag. refreshState reads it, and it stays
     * false until the activity calls setLightTheme.
     */
    private var isLightTheme = false
    val optionsFlow = MutableStateFlow<List<MainMenuItem>>(emptyList())
    val stateFlow = MutableStateFlow(createInitialState())

    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            refreshOptions()
        }
    }

    /**
     * Kept in a field so onCleared can remove the observer from exactly the entries it was added
     * to.
     */
    private val configEntries = listOf(config.booleanSetting36, config.booleanSetting109)

    init {
        // Refresh the header and the options on these bus events, at most once a second.
        pttBus
            .getEvents(24, 21, 164, 66, 67, 6, 7)
            .conflateWithDelay(1, TimeUnit.SECONDS)
            .collectInScope(viewModelScope) {
                refreshState()
                refreshOptions()
            }

        // Each ticker emission rebuilds only the options and leaves the header as it is.
        viewModelScope.launch {
            settingsRootEnvironment.ticker.collect {
                refreshOptions()
            }
        }

        // These registrations are not tied to viewModelScope, so onCleared must remove this same
        // observer from the same list.
        configEntries.forEach {
            it.addObserver(configObserver)
        }
    }

    /**
     * Account fields stay null and editText stays empty until refreshState runs, so at first the
     * header shows only the title.
     */
    private fun createInitialState(): MainMenuHeaderState {
        return MainMenuHeaderState(
            picture = null,
            displayName = null,
            username = null,
            jobTitle = null,
            mainTitle = locale.getString("main_menu_title"),
            editText = "",
            isMeshAccount = false,
            isValidAccount = false,
        )
    }

    private fun refreshState() {
        val activeAccount = getActiveAccount()
        val displayName = activeAccount?.let {
            displayNames.getUserDisplayName(
                it.contactList,
                it,
                it.displayLabel.orEmpty(),
                null,
                false
            )
        }
        // The label is shown as a separate username only when it differs from the display name.
        // For example, label "ab" with display name "Ann B" gives username "ab", while equal
        // values give null so the header does not repeat it.
        val username = if ((activeAccount != null) && (displayName != activeAccount.displayLabel)) {
            activeAccount.displayLabel
        } else {
            null
        }
        val role = if (activeAccount != null) activeAccount.contactList?.role else null
        val profileImage = activeAccount?.let {
            resolveProfileImage(
                account = it,
                displayName = displayName,
                isLightTheme = isLightTheme,
            )
        }
        stateFlow.value = MainMenuHeaderState(
            picture = profileImage,
            displayName = displayName,
            username = username,
            jobTitle = role,
            mainTitle = locale.getString("main_menu_title"),
            editText = locale.getString("main_menu_edit_profile"),
            isMeshAccount = activeAccount?.isPending == true,
            isValidAccount = activeAccount != null,
        )
    }

    private fun refreshOptions() {
        optionsFlow.value = getMainMenuOptionsUseCase()
    }

    override fun onCleared() {
        configEntries.forEach {
            it.removeObserver(configObserver)
        }

        super.onCleared()
    }

    fun setLightTheme(isLightTheme: Boolean) {
        this@MainMenuViewModel.isLightTheme = isLightTheme
        refreshState()
        refreshOptions()
    }

    private fun resolveProfileImage(
        account: Account,
        displayName: String?,
        isLightTheme: Boolean,
    ): AccountProfileImage {
        val picture = getAccountPicture(account)
        // An unavailable picture is released before it is replaced. A missing picture goes
        // straight to an image built from the display name for the current theme.
        return if (picture?.isAvailable == true) picture else {
            picture?.release()
            ProfileImageLoader.profileFor(displayName, 0, isLightTheme)
        }
    }
}
