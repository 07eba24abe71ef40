/*
 * Drives the link-based coworker invite step by building localized screen text once and merging
 * invite data from the coordinator into a state flow that the UI observes. In init it starts
 * collecting the coordinator's state and only then calls load. User actions send analytics tagged
 * with the onboarding surface name and can ask the coordinator to refresh. One-shot dialog events
 * go out through a shared flow that keeps no replay.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.QuickJoinAnalytics
import com.seldezo.config.FirebaseConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteCoworkersViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LinkInviteCoworkersViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val accounts: Accounts,
    private val firebaseConfig: FirebaseConfig,
    private val linkInviterManager: InviteCoworkersCoordinator,
    private val analytics: QuickJoinAnalytics
) : ViewModel() {
    private val surface = QuickJoinSurface.ONBOARDING

    /**
     * Becomes true when onLinkRetrieved asks the coordinator to refresh.
     */
    private val submitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = submitting

    /**
     * A collector that subscribes later misses earlier events. With one or more collectors, the
     * single buffer slot lets one pending event wait without suspending emit.
     */
    private val mutableEvents = MutableSharedFlow<LinkInviteAction>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val events = mutableEvents.asSharedFlow()

    private val mutableState = MutableStateFlow(createInitialState())
    /**
     * Upstream sharing runs only while something collects. The initial value is a second freshly
     * built state, so the localized strings are read twice during construction.
     */
    val state: StateFlow<LinkInviteCoworkersViewState> = mutableState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = createInitialState()
    )

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime and replaces only inviteData, keeping the titles,
            // button texts and showQrCode.
            linkInviterManager.state.collect { inviteData ->
                mutableState.value = mutableState.value.copy(inviteData = inviteData)
            }
        }
        linkInviterManager.load(surface.analyticsName)
    }

    fun resetState() {
        viewModelScope.launch {
            // Rebuilds the texts and showQrCode from the current account and language. inviteData
            // falls back to the view state's default until the coordinator emits again.
            mutableState.value = createInitialState()
        }
    }

    fun onPrimaryClick() {
        emitShowContinueWithoutInvitingDialog()
        analytics.trackQuickJoinCompleted(surface.analyticsName)
    }

    fun onLinkRetrieved() {
        submitting.value = true
        linkInviterManager.refresh(surface.analyticsName)
        // success is true only when mutableState already holds a non-empty inviteLink. Null
        // inviteData and an empty link both report false.
        analytics.trackQuickJoinLinkRetrieved(
            source = surface.analyticsName,
            success = !mutableState.value.inviteData?.inviteLink.isNullOrEmpty()
        )
    }

    fun onStarted() {
        analytics.trackQuickJoinStarted(surface.analyticsName)
    }

    private fun createInitialState(): LinkInviteCoworkersViewState {
        val account = accounts.lastAccount
        return LinkInviteCoworkersViewState(
            title = languageManager.getString("invite_coworkers_link_title"),
            subtitle = languageManager.getString("invite_coworkers_link_subtitle"),
            showQrCode = account.isPending && account.isDeleted && firebaseConfig.isZwInviteQrEmptyStateEnabled,
            inviteButtonText = languageManager.getString("invite_coworkers_link_action_button_text"),
            nextButtonText = languageManager.getString("button_next"),
            continueWithoutInvitingDialogTitleText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_title_text"),
            continueWithoutInvitingDialogBodyText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_body_text"),
            continueWithoutInvitingDialogCancelText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_cancel_text"),
            continueWithoutInvitingDialogContinueText = languageManager.getString(
                "invite_coworkers_continue_without_inviting_dialog_continue_text"
            )
        )
    }

    private fun emitShowContinueWithoutInvitingDialog() {
        // Emitting inside a coroutine keeps callers non-suspending. If nothing is collecting, the
        // event is dropped.
        viewModelScope.launch {
            mutableEvents.emit(LinkInviteAction.ShowContinueWithoutInvitingDialog)
        }
    }
}
