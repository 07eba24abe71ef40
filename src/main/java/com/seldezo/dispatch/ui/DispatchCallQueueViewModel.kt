/*
 * Turns the actionable calls of the currently selected dispatch channel into a paged list of
 * per-call view models, and tracks the shown page, the paging controls and whether the queue is
 * visible. update() rebuilds the list, recomputes visibility and then picks a page: the call
 * matching the incoming voice message, else the call shown before, else the current index.
 * setPosition is the one place that clamps the index and derives canGoPrevious and canGoNext.
 * handleUserAction starts a call to a channel user and, in the API callback, navigates or shows a
 * toast before logging an analytics outcome. The buttonPressed flag holds queue visibility at its
 * last value.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.dispatch.analytics.DispatchCallAnalytics
import com.seldezo.dispatch.ui.DispatchCallViewModel.DispatchCallViewModelFactory
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.messages.VoiceMessage
import com.seldezo.navigation.NavigationTarget
import com.seldezo.plugins.dispatch.DispatchAnalytics.AnalyticsMethod
import com.seldezo.plugins.dispatch.DispatchAnalytics.AnalyticsOutcome
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchInfo
import com.seldezo.plugins.dispatch.DispatchTakeResult
import dagger.Lazy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.math.max
import kotlin.math.min

class DispatchCallQueueViewModel @AssistedInject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val itemFactory: DispatchCallViewModelFactory,
    private val languageManager: LanguageManager,
    private val contactSelector: ContactSelector,
    private val messageManager: Lazy<MessageManager>,
    private val alerter: Lazy<Alerter>,
    private val logger: Logger,
    private val api: DispatchApiConnection,
    private val analyticsFactory: DispatchCallAnalytics.Factory2,
    private val uiManager: UiManager,
) : DispatchViewModelBase(languageManager), DispatchViewModel {

    @AssistedFactory
    interface DispatchCallQueueViewModelFactory {
        fun create(): DispatchCallQueueViewModel
    }

    /**
     * Written only by setButtonPressed; while true, shouldShowQueue returns the visibility it is
     * given instead of recomputing it.
     */
    private var buttonPressed: Boolean = false

    /**
     * buttonPressed is declared above, so it is already false here, and the first value depends
     * only on the channel's info.
     */
    private val queueVisibleState = MutableLiveData(shouldShowQueue(getCurrentChannel()?.info, false))
    val queueVisible: LiveData<Boolean> = queueVisibleState

    private val itemsState = MutableLiveData(buildItems())
    val items: LiveData<List<DispatchCallViewModel>> = itemsState

    private val canGoPreviousState = MutableLiveData(false)
    val canGoPrevious: LiveData<Boolean> get() = canGoPreviousState

    /**
     * With three items, next starts enabled; with zero or one item, it starts disabled.
     */
    private val canGoNextState = MutableLiveData((items.value?.size ?: 0) > 1)
    val canGoNext: LiveData<Boolean> get() = canGoNextState

    private val pagerVisibleState = MutableLiveData((items.value?.size ?: 0) > 1)
    val pagerVisible: LiveData<Boolean> get() = pagerVisibleState

    /**
     * Holds the page index and whether moving to it should scroll smoothly.
     */
    private val selectedPositionState = MutableLiveData<Pair<Int, Boolean>>(0 to false)
    val selectedPosition: LiveData<Pair<Int, Boolean>> get() = selectedPositionState

    private val navigationEventsState = MutableLiveData<com.seldezo.navigation.NavigationTarget>()
    val navigationEvents: LiveData<com.seldezo.navigation.NavigationTarget> get() = navigationEventsState

    override fun update() {
        // Call ID shown on the current page before the update
        val previousCallStartTime = items.value?.getOrNull(selectedPositionState.value?.first ?: 0)?.call?.startTime ?: -1L

        val newItems = buildItems()
        // Setting only on a change keeps observers from being notified about an equal list.
        if (newItems != items.value) {
            itemsState.setValue(newItems)
        }

        val currentChannel = getCurrentChannel()
        // Passing the current value lets a pressed button keep the queue as it is.
        queueVisibleState.setValue(shouldShowQueue(currentChannel?.info, queueVisibleState.value ?: false))

        pagerVisibleState.setValue(newItems.size > 1)

        // Navigate to the item if we should
        val id = messageManager.get()?.getIncomingMessage()?.voiceMessage?.timestampValue ?: previousCallStartTime
        val index = items.value?.indexOfFirst { it.call?.startTime == id } ?: -1
        if (index >= 0) {
            setPosition(index, id != previousCallStartTime)
        } else {
            // The old index is kept and setPosition clamps it to the new list size.
            setPosition(selectedPositionState.value?.first ?: 0, false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        items.value?.forEach { it.detach() }
    }

    fun next() {
        setPosition((selectedPositionState.value?.first ?: 0) + 1, smoothScroll = true)
    }

    fun previous() {
        // A missing position defaults to 1 here, so the target becomes 0.
        setPosition((selectedPositionState.value?.first ?: 1) - 1, smoothScroll = true)
    }

    override fun handleVoiceMessage(message: VoiceMessage): Boolean {
        // The result depends on the message currently held by MessageManager: true only when its
        // timestamp matches a listed call.
        val incoming = messageManager.get()?.getIncomingMessage() ?: return false
        val timestampValue = incoming.voiceMessage?.timestampValue ?: return false
        val index = items.value?.indexOfFirst { it.call?.startTime == timestampValue } ?: -1
        return index >= 0
    }

    override fun handleUserAction(channelUser: ChannelUser, analyticsMethod: AnalyticsMethod): Boolean {
        // A user whose name matches the active account's label is rejected, so nobody calls
        // themselves.
        if (channelUser.hasName(activeAccount()?.displayLabel)) {
            return false
        }
        val dispatchChannel = getCurrentChannel()
        return if (dispatchChannel != null) {
            // The call's result arrives later in this callback; the method has already returned
            // true by then.
            api.startCallToUser(dispatchChannel, channelUser.name, channelUser.displayName) { result ->
                val analyticsTracker = analyticsFactory.create(dispatchChannel.name)
                val outcome = when (result) {
                    // A null result means the call was accepted.
                    null -> {
                        // Open chat
                        alerter.get().playDispatchCallAcceptedAlert()
                        // postValue lets the callback run on any thread.
                        navigationEventsState.postValue(NavigationTarget.TalkTarget(dispatchChannel.id))
                        AnalyticsOutcome.SUCCESS
                    }
                    DispatchTakeResult.TAKEN -> {
                        val string = languageManager.getString("dispatch_error_driver_in_call")
                        // The name falls back from displayName to name, then to an empty string.
                        val userName = channelUser.displayName ?: channelUser.name ?: ""
                        uiManager.showToast(string.replace("%name%", userName))
                        AnalyticsOutcome.BUSY
                    }
                    DispatchTakeResult.OTHER -> {
                        uiManager.showToast(languageManager.getString("dispatch_error_unknown"))
                        AnalyticsOutcome.ERROR
                    }
                }
                analyticsTracker.logOutcome(analyticsMethod, outcome, channelUser.name)
            }
            true
        } else {
            logger.warn("(DISPATCH) Attempted to select user ${channelUser.name} for an invalid channel")
            false
        }
    }

    override fun setButtonPressed(buttonPressed: Boolean) {
        this.buttonPressed = buttonPressed
    }

    fun setPosition(index: Int, smoothScroll: Boolean = false) {
        val count = items.value?.size ?: 1
        // Example: with three items, index 5 becomes 2 and index -1 becomes 0; with no items,
        // count - 1 is -1, so the index is 0 and both flags end up false.
        val validIndex = max(0, min(index, count - 1))
        canGoPreviousState.setValue(validIndex > 0)
        canGoNextState.setValue(validIndex < (items.value?.size?.minus(1) ?: 0))

        // The value is emitted only when the index changes, so repeating the same index drops its
        // smoothScroll flag.
        val currentPage = selectedPositionState.value?.takeIf { it.first == validIndex }
        if (currentPage == null) {
            selectedPositionState.setValue(validIndex to smoothScroll)
        }
    }

    private fun buildItems(): List<DispatchCallViewModel> {
        val viewModels = mutableListOf<DispatchCallViewModel>()
        // With no dispatch channel selected, or no channel info, the list is empty.
        getCurrentChannel()?.let { dispatchChannel ->
            dispatchChannel.info?.filterCalls { isCallActionable(it) }?.forEach { call ->
                viewModels.add(itemFactory.create(dispatchChannel, call))
            }
        }
        return viewModels
    }

    /**
     * Null when the selected contact is not a DispatchChannel.
     */
    private fun getCurrentChannel() = contactSelector.selectedContact.contact as? DispatchChannel

    private fun isCallActionable(call: DispatchCall): Boolean {
        // Only pending calls count, and only those whose channelName differs from the active
        // account's label, as compared by Contact.namesEqual.
        return if (call.status == DispatchCallStatus.PENDING) {
            val account = activeAccount()
            !Contact.namesEqual(call.channelName, account?.displayLabel)
        } else {
            false
        }
    }

    private fun shouldShowQueue(dispatchInfo: DispatchInfo?, shouldShow: Boolean): Boolean {
        return if (buttonPressed) {
            shouldShow
        } else {
            // Without a button press, the queue shows only for a dispatcher with at least one
            // actionable call.
            dispatchInfo != null && dispatchInfo.isDispatcher && dispatchInfo.findCall { isCallActionable(it) } != null
        }
    }
}
