/*
 * Keeps the empty-state screen's state in a MutableStateFlow of EmptyStateData that the factory
 * builds from quickJoinStatus, merging in invite data streamed from the coordinator. A change of
 * quickJoinStatus or any bus event rebuilds the state while keeping the last invite data, and asks
 * the coordinator to load when a QR code is shown. Screen and click callbacks pass the surface's
 * analyticsName to analytics and the coordinator.
 */
package com.seldezo.ui.emptystate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.seldezo.analytics.QuickJoinAnalytics
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EmptyStateViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val analytics: QuickJoinAnalytics,
    private val emptyStateUseCase: EmptyStateFactory,
    private val pttBus: PttBus,
    private val linkInviterManager: InviteCoworkersCoordinator) : ViewModel() {

    /**
     * Assigning a surface rebuilds and publishes the state at once.
     */
    var quickJoinStatus: QuickJoinSurface = QuickJoinSurface.NONE
        set(value) {
            field = value
            publishState()
        }
    /**
     * Built on first access from whatever quickJoinStatus holds at that moment.
     */
    private val stateFlow by lazy { createState() }
    val state get() = stateFlow

    fun getString(key: String): String = languageManager.getString(key)

    init {
        viewModelScope.launch {
            pttBus.getEvents(62, 7).collect {
                publishState()
            }
        }
        viewModelScope.launch {
            linkInviterManager.state.collect { inviteState ->
                stateFlow.value = stateFlow.value.copy(inviteData = inviteState)
            }
        }
    }

    private fun createState(): MutableStateFlow<EmptyStateData> {
        return MutableStateFlow(emptyStateUseCase.createEmptyState(quickJoinStatus))
    }

    fun onScreenShown() {
        linkInviterManager.refresh(quickJoinStatus.analyticsName)
        // The flag is true only when a non-empty invite link is already held; a null inviteData, a
        // null link or an empty link all give false.
        analytics.trackQuickJoinLinkRetrieved(quickJoinStatus.analyticsName, stateFlow.value.inviteData?.inviteLink?.isNullOrEmpty() == false)
    }

    fun onPrimaryActionClicked() {
        linkInviterManager.reportOrigin(quickJoinStatus.analyticsName)
        analytics.trackQuickJoinCompleted(quickJoinStatus.analyticsName)
    }

    override fun onCleared() {
        super.onCleared()
        linkInviterManager.reset()
    }

    private fun publishState() {
        // The previous inviteData is copied onto the fresh factory state so a rebuild keeps the
        // link already received from the coordinator.
        stateFlow.value = emptyStateUseCase.createEmptyState(quickJoinStatus)
            .copy(inviteData = stateFlow.value.inviteData)

        if (stateFlow.value.showQrCode) {
            linkInviterManager.load(quickJoinStatus.analyticsName)
        }
    }

    fun onSecondaryActionClicked() {
        analytics.trackQuickJoinStarted(quickJoinStatus.analyticsName)
    }
}
