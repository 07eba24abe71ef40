/*
 * Supplies the texts for the welcome screen and reports how long the screen was viewed. load()
 * fills four string holders from localized strings, the active account's display name and the
 * workspace name supplier. It then publishes them together as one IntroFlowResult.Success on
 * uiState, which stays null until that happens. markViewStart must run before trackViewTime;
 * otherwise the start stays 0 and the reported view time equals the current clock value. The theme
 * flag is separate and changes only through setLightTheme.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.DisplayNames
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.domain.AnalyticsIdSupplier
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SeldezoWorkAdminWelcomeViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val activeAccount: GetActiveAccountUseCase,
    private val analytics: AnalyticsController,
    private val time: Time,
    private val displayNames: DisplayNames,
    private val getWorkspaceNameUseCase: AnalyticsIdSupplier,
): ViewModel() {

    /**
     * Holds the clock value from markViewStart, and trackViewTime subtracts it from the current
     * time.
     */
    private var viewStartTime = 0L

    /**
     * These four flows are never exposed. load reads their values right after setting them and
     * copies them into the Success result.
     */
    private val greeting = MutableStateFlow("")
    private val workspacePrimer = MutableStateFlow("")
    private val workspaceName = MutableStateFlow("")
    private val buttonLabel = MutableStateFlow("")

    private val isLightTheme = MutableStateFlow(true)
    fun getIsLightThemeFlow(): StateFlow<Boolean> = isLightTheme

    /**
     * Null means load has not completed yet. Each call to load launches a new coroutine and emits
     * a new Success.
     */
    private val uiState = MutableStateFlow<IntroFlowResult?>(null)
    fun getUiState(): StateFlow<IntroFlowResult?> = uiState

    fun load() {
        viewModelScope.launch {
            updateTexts()
            // The emit finishes before the result is built, so workspaceName.value below already
            // holds the supplier's value.
            workspaceName.emit(getWorkspaceNameUseCase())

            val s = IntroFlowResult.Success(
                greeting.value,
                workspacePrimer.value,
                workspaceName.value,
                buttonLabel.value
            )

            uiState.emit(s)
        }
    }

    fun trackViewTime() {
        // For example, a start of 1000 and a current time of 4500 give a view_time of 3500.
        val viewTime = time.currentMillis() - viewStartTime
        // The source is "zw_tab" only when there is an account, it has a contact list, and
        // hasWorkTab returns true. A null anywhere in that chain gives "other".
        val source = if (activeAccount()?.contactList?.hasWorkTab() == true) "zw_tab" else "other"

        val event = FlaggedAnalyticsEvent("welcome_zellowork_view")
            .withProperty("view_time", viewTime)
            .withProperty("source", source)

        analytics.trackEvent(event)
    }

    fun markViewStart() {
        viewStartTime = time.currentMillis()
    }

    fun setLightTheme(isLight: Boolean) {
        isLightTheme.value = isLight
    }

    /**
     * Returns an empty string when there is no account, no displayLabel, or getUserDisplayName
     * returns null. In those cases the greeting's %name% is removed rather than filled.
     */
    private fun getAccountDisplayName(): String {
        val account = activeAccount() ?: return ""
        val name = account.displayLabel ?: return ""

        return displayNames.getUserDisplayName(name, null, false) ?: ""
    }

    /**
     * Runs synchronously inside load's coroutine. String.replace swaps every %name% occurrence,
     * and a greeting without the placeholder is left as it is.
     */
    private fun updateTexts() {
        greeting.value = languageManager.getString("permission_priming_admin_welcome_greeting")
            .replace("%name%", getAccountDisplayName())

        workspacePrimer.value = languageManager.getString("permission_priming_admin_welcome_text_1")
        buttonLabel.value = languageManager.getString("permission_priming_admin_welcome_button")
    }
}
