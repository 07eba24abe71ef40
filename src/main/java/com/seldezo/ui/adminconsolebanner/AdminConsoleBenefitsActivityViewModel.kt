/*
 * Builds the localized text for an admin console benefits screen and runs a request whose outcome
 * becomes a toast, a loading flag and a success flag. Each public flow is a read-only view of a
 * private mutable flow, and the nested collector writes into those private flows as each result
 * arrives. Content is built once when the view model is constructed and again on each
 * refreshContent call. requestAsoEmail sets loading to true and then collects the provider's flow;
 * for each result, the collector sends a toast, clears loading, waits one second and then
 * publishes success.
 */
package com.seldezo.ui.adminconsolebanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleViewState
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AdminConsoleBenefitsActivityViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val requestAsoEmailUseCase: BannerStateFlowProvider
) : ViewModel() {
    /**
     * Built eagerly during construction, so every string lookup runs before any caller subscribes.
     */
    private val contentState = MutableStateFlow(buildContent())
    private val loadingState = MutableStateFlow(false)
    /**
     * With default settings there is no replay and no buffer, so a toast sent while nothing
     * collects is lost.
     */
    private val toastEvents = MutableSharedFlow<String>()
    private val successState = MutableStateFlow(false)

    /**
     * Typed as plain Flow so callers can read each state but cannot emit into it.
     */
    val contentFlow: Flow<AdminConsoleViewState> = contentState
    val loadingFlow: Flow<Boolean> = loadingState
    val toastFlow: Flow<String> = toastEvents
    val successFlow: Flow<Boolean> = successState

    private fun buildContent(): AdminConsoleViewState {
        return AdminConsoleViewState(
            title = languageManager.getString("admin_console_benefits_title"),
            subtitle = languageManager.getString("admin_console_benefits_subtitle"),
            itemOneText = languageManager.getString("admin_console_benefits_item_one"),
            itemTwoText = languageManager.getString("admin_console_benefits_item_two"),
            itemThreeText = languageManager.getString("admin_console_benefits_item_three"),
            itemFourText = languageManager.getString("admin_console_benefits_item_four"),
            manualLoginInstructions = languageManager.getString("admin_console_benefits_manual_login_instructions"),
            orText = languageManager.getString("admin_console_benefits_or_label"),
            buttonText = languageManager.getString("admin_console_benefits_action_button"),
            linkRecipientAddressText = languageManager.getString("admin_console_benefits_link_recipient_address")
        )
    }

    /**
     * Re-reads every string and emits the newly built content.
     */
    fun refreshContent() {
        viewModelScope.launch {
            contentState.emit(buildContent())
        }
    }

    fun requestAsoEmail() {
        // Ignores the call while an earlier request is still marked as loading.
        if (this.loadingState.value) {
            return
        }
        this.viewModelScope.launch {
            this@AdminConsoleBenefitsActivityViewModel.loadingState.emit(
                value = true
            )
            // Collection runs until the provider's flow completes, and every emitted value, null
            // included, goes through RequestEmailCollector.
            requestAsoEmailUseCase().collect(RequestEmailCollector(this@AdminConsoleBenefitsActivityViewModel))
        }
    }

    /**
     * Reaches into the outer view model's private flows, so it has to stay nested inside that
     * class.
     */
    private class RequestEmailCollector(private val activityViewModel: AdminConsoleBenefitsActivityViewModel) :
        FlowCollector<AdminConsoleBannerResult?> {
        override suspend fun emit(value: AdminConsoleBannerResult?) {
            // Null or any non-Success value counts as a failure, so null gives the error toast and
            // a success value of false.
            val isSuccess = value is AdminConsoleBannerResult.Success
            val key = if (isSuccess) {
                "admin_console_benefits_success_toast"
            } else {
                "admin_console_benefits_error_toast"
            }
            activityViewModel.toastEvents.emit(activityViewModel.languageManager.getString(key))
            // Loading is cleared before the pause, so a new request can start while success still
            // holds its previous value.
            activityViewModel.loadingState.emit(false)
            // Wait before publishing the result
            delay(1000)
            activityViewModel.successState.emit(isSuccess)
        }
    }
}
