/*
 * Builds the invite-required screen's state from localized strings and routes its button clicks to
 * events. createState picks one of two variants: an active-trial variant when the trial domain is
 * non-empty, and a join-team variant when it is empty. A primary click in either variant goes
 * through publishInitialState. That method acts once until re-armed: it disables the primary
 * button in the held state and emits a share message on a separate flow. A secondary click emits
 * the next WorkDomainStep on signupEvents. onTrialDomainReceived rebuilds the state, stamps the
 * check time and re-arms the once-only guard.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.core.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.InviteRequiredViewState
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class InviteRequiredViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val time: Time
) : ViewModel() {

    /**
     * An empty domain selects the else branch of createState, so the screen starts as the
     * join-team variant.
     */
    private val state = MutableStateFlow(createState(""))
    /**
     * Created with no replay or buffer, so a message emitted while nothing is collecting is
     * dropped rather than kept for a later collector.
     */
    private val shareMessageEvents = MutableSharedFlow<String>()
    private val _signupEvents = MutableSharedFlow<WorkDomainStep>()

    /**
     * Mirrors state only while the UI collects it, and falls back to the join-team variant before
     * the first value arrives.
     */
    val uiState: StateFlow<InviteRequiredViewState> =
        state.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = createState("")
        )
    val shareMessages: Flow<String> = shareMessageEvents
    val signupEvents: Flow<WorkDomainStep> = _signupEvents

    private var isCompleted = false
    /**
     * Milliseconds since the last onTrialDomainReceived call, read from the injected Time; before
     * any call it counts from lastCheckTime's starting value of 0.
     */
    val elapsedSinceCheck: Long get() = time.currentMillis() - lastCheckTime

    private var lastCheckTime: Long = 0
    private var flowStarted: Boolean = false

    /**
     * For example, "acme.com" yields the active-trial title with %email_domain% replaced by
     * acme.com, and "" yields the join-team strings. The click handlers are passed as function
     * references, so the view calls back into this view model.
     */
    private fun createState(trialDomain: String): InviteRequiredViewState {
        return if (trialDomain.isNotEmpty()) {
            InviteRequiredViewState(
                illustration = R.attr.forkIllustrationWork,
                title = languageManager.getString("invite_required_active_trial_title")
                    .replace("%email_domain%", trialDomain),
                subtitle = languageManager.getString("invite_required_active_trial_subtitle"),
                primaryCtaLabel = languageManager.getString("invite_required_active_trial_primary_button_text"),
                primaryCtaOnClick = ::onActivePrimaryClick,
                primaryCtaEnabled = !isCompleted,
                secondaryCtaLabel = languageManager.getString("invite_required_active_trial_secondary_button_text"),
                secondaryCtaOnClick = ::onActiveSecondaryClick
            )
        } else {
            InviteRequiredViewState(
                illustration = R.attr.forkIllustrationWork,
                title = languageManager.getString("invite_required_join_team_title"),
                subtitle = languageManager.getString("invite_required_join_team_subtitle"),
                primaryCtaLabel = languageManager.getString("invite_required_join_team_primary_button_text"),
                primaryCtaOnClick = ::onJoinPrimaryClick,
                primaryCtaEnabled = !isCompleted,
                secondaryCtaLabel = languageManager.getString("invite_required_join_team_secondary_button_text"),
                secondaryCtaOnClick = ::onJoinSecondaryClick
            )
        }
    }

    private fun onActivePrimaryClick() = publishInitialState()

    private fun onActiveSecondaryClick() = emitSignupStep(isActive = true)

    private fun onJoinPrimaryClick() = publishInitialState()

    private fun onJoinSecondaryClick() = emitSignupStep(isActive = false)

    // Runs once: disables the primary button and emits the invite share message.
    private fun publishInitialState() {
        // Repeated primary clicks do nothing until onTrialDomainReceived clears isCompleted.
        if (isCompleted) return
        flowStarted = true
        isCompleted = true
        // Both flags are set before the coroutines launch, so a second click that arrives while
        // they run already returns at the guard.
        viewModelScope.launch {
            // Copies the current state so that only primaryCtaEnabled changes, while the title,
            // labels and handlers stay as they were.
            state.emit(state.value.copy(primaryCtaEnabled = false))
        }
        viewModelScope.launch {
            // The %link% placeholder is filled with the constant inviteLink from the companion
            // object.
            shareMessageEvents.emit(languageManager.getString("invite_required_join_team_share_message").replace("%link%", inviteLink))
        }
    }

    fun updateState(trialDomain: String) {
        // Replaces any earlier copy that had the button disabled, recomputing primaryCtaEnabled
        // from the current isCompleted.
        state.value = createState(trialDomain)
    }

    fun onTrialDomainReceived(trialDomain: String) {
        updateState(trialDomain)
        lastCheckTime = time.currentMillis()
        isCompleted = false
    }

    private fun emitSignupStep(isActive: Boolean) {
        viewModelScope.launch {
            // An active trial leads to SIGN_UP_SURVEY, and the join-team variant leads to
            // OLD_SIGNUP.
            _signupEvents.emit(if (isActive) WorkDomainStep.SIGN_UP_SURVEY else WorkDomainStep.OLD_SIGNUP)
        }
    }

    private companion object {

        private const val inviteLink = "https://link.example/KPTiQD"
    }
}
