/*
 * Drives the header of a dispatch channel's call-history screen: a title with a contact name, a
 * profile image and a call status line, plus one button that accepts a pending call or ends an
 * active one. Callers choose the channel, contact and call through loadChannel, loadContact and
 * loadCallHistory, and the selected call id is kept in historyLoader. Two collectors, one on the
 * history page state and one on the channel's call flow, re-run updateActionState and the title
 * builders when either changes. updateActionState records the call and action that
 * executeCallAction later sends to the dispatch API. Titles come from applyCallStatus for live
 * calls, with buildSnapshotTitle as the fallback, which reads the newest history item.
 */
package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.dispatch.SelectedHistoryViewModel
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.User
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.DispatchHistory
import com.seldezo.di.IoDispatcher
import com.seldezo.history.ChannelHistoryDownloadUseCase
import com.seldezo.history.History
import com.seldezo.history.HistoryItemPage
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.HistoryRowProvider
import com.seldezo.ui.viewmodel.FullyStyledText
import com.seldezo.ui.viewmodel.PlainText
import com.seldezo.util.ServerClock
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Registers itself as a ProfileImageHelperEvents listener so that images finishing asynchronously
 * can replace the placeholder profile image.
 */
class HistoryViewModelDispatch @Inject constructor(
    private val accounts: Accounts,
    permissions: Permissions,
    private val config: Config,
    audioManager: Provider<AudioManager>,
    recents: Recents,
    private val languageManager: LanguageManager,
    contactSelector: ContactSelector,
    messageManager: Provider<MessageManager>,
    contactManagerProvider: Lazy<ContactManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    pttBus: PttBus,
    signInManager: SignInManager,
    appClosedAnalytics: AppClosedAnalytics,
    transcriptionsAnalyticsProvider: Lazy<TranscriptionsAnalytics>,
    analytics: Provider<AnalyticsController>,
    activeAccount: GetActiveAccountUseCase,
    private val displayNames: DisplayNames,
    callStateMonitor: Lazy<PhoneCallStateMonitor>,
    accessibilityManager: AccessibilityManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    historyProvider: Provider<History>,
    @DispatchHistory private val listCellResolverProvider: Provider<HistoryRowProvider>,
    private val historyLoader: SelectedHistoryViewModel,
    private val profileImageHelper: ProfileImageHelper,
    private val dispatch: Dispatch,
    private val dispatchApi: DispatchApiConnection,
    historyPlayerProvider: Provider<HistoryPlayer>,
    transcriptionStateProvider: Lazy<HistoryListItemTranscriptionStateUseCase>,
    toggleTranslationsProvider: Lazy<ToggleTranslationsUseCase>,
    messageEnvironmentProvider: Lazy<MessageEnvironment>,
    detailsDlgMenuActionsHelper: Lazy<ContactMenuProvider>,
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
    downloadOfflineChannelMessages: ChannelHistoryDownloadUseCase,
    firebaseConfig: FirebaseConfig,
) : HistoryViewModel(accounts, permissions, config, audioManager,
    recents, languageManager, contactSelector, messageManager, contactManagerProvider, uiManagerProvider,
    pttBus, signInManager, appClosedAnalytics, transcriptionsAnalyticsProvider, analytics, activeAccount,
    displayNames, callStateMonitor, accessibilityManager, ioDispatcher, historyProvider, listCellResolverProvider,
    historyLoader, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider,
    messageEnvironmentProvider, detailsDlgMenuActionsHelper, canContactSpeakUseCase, imageButtonVisibilityUseCase,
    downloadOfflineChannelMessages, firebaseConfig), ProfileImageHelperEvents
{
    // The operation that the single action button performs, chosen by updateActionState from the
    // viewed call's status.
    enum class CallAction {
        ACCEPT,
        END
    }

    // Set together by updateActionState; pendingCall is cleared on every evaluation, so a stale
    // action is ignored by executeCallAction even though pendingAction keeps its old value.
    private var pendingAction: CallAction? = null
    private var pendingCall: DispatchCall? = null

    // Set this before loadContact, because it is used as the display name when the user is not in
    // the contact list.
    var contactName: String? = null
    var channelName: String? = null
        private set
    var userId: String? = null
        private set
    var dispatchChannel: DispatchChannel? = null
        private set
    private var user: User? = null
    private var profileImage: ReferencedImage? = null
    // Starts empty and hidden; every write goes through applyCallStatus or buildSnapshotTitle.
    private val titleState = MutableStateFlow(DispatchHistoryTitleState("", PlainText(""), false, null))
    private val actionState = MutableStateFlow(DispatchHistoryActionButtonState("", false))
    // True while the viewed call is the channel's active call; it starts true until a channel is
    // loaded.
    private val currentCallState = MutableStateFlow(true)
    val titleStateFlow = titleState.asStateFlow()
    val actionStateFlow = actionState.asStateFlow()
    val currentCallStateFlow = currentCallState.asStateFlow()

    // Collector of the current channel's call flow, replaced whenever the channel changes.
    private var channelJob: Job? = null

    init {
        // Profile images arrive later through onImageReady at the medium contact icon size.
        profileImageHelper.subscribeWithSize(this, UiUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.contact_profile_icon_size_medium))

        viewModelScope.launch {
            historyLoader.state.collect { state ->
                val call = dispatchChannel?.info?.findCall { it.startTime == activeCallId }
                val activeCall = dispatchChannel?.info?.currentCall
                updateActionState(call, activeCall)
                if (!applyCallStatus(call, titleState.value)) {
                    buildSnapshotTitle(state, titleState.value)
                }
            }
        }
    }

    fun loadContact(value: String?) {
        userId = value
        // Falls back to a new UserContact built from the id and contactName when the user is not
        // in the last account's contact list.
        onUserChanged(accounts.lastAccount.contactList.findUser(value) ?: UserContact(value, contactName))
    }

    fun loadChannel(value: String?) {
        channelName = value
        // Anything that is not a DispatchChannel is treated as no channel, which clears
        // dispatchChannel and stops the call collector.
        onChannelChanged(accounts.lastAccount.contactList.findChannel(value) as? DispatchChannel)
    }

    // The selected call is identified by its start time, since every lookup compares this value
    // against DispatchCall.startTime.
    val activeCallId: Long?
        get() = historyLoader.getSelectedId()

    fun loadCallHistory(id: Long?) {
        historyLoader.setSelectedId(id)
    }

    // Does nothing unless the latest updateActionState chose a call and a channel is still loaded.
    fun executeCallAction() {
        val call = pendingCall ?: return
        when (pendingAction) {
            CallAction.ACCEPT -> {
                val channel = dispatchChannel ?: return
                // A failed take is reported back through dispatch.onCallError with the same
                // channel and call.
                dispatchApi.takeCall(channel, call) { result ->
                    dispatch.onCallError(channel, call, result)
                }
            }
            CallAction.END -> {
                val channel = dispatchChannel ?: return
                dispatchApi.endDispatchCall(channel, call)
            }
            null -> Unit
        }
    }

    // Rebuilds the whole title from the current user, profile image and selected call, and also
    // refreshes the action button as a side effect.
    fun refreshTitle() {
        val contactName = this.contactName
        val title = titleState.value.copy()
        // With no contactName, the channel display name of the user is used first, then the user's
        // own displayName, then contactName or userId; for example, a null user and an empty
        // contactName give "", because the elvis operator only replaces null.
        var usernameText = if (contactName.isNullOrEmpty()) {
            user?.let { displayNames.getChannelUserDisplayName(it.name ?: "", null, false) }
                ?: user.let { if (it != null) it.displayName else this.contactName ?: userId }
        } else {
            contactName
        }

        // newTitle is not published here: it reaches titleState through exactly one of the two
        // calls below.
        val (newTitle, call) = title.copy(usernameText = usernameText ?: "", profileImage = profileImage).let { state ->
            val callValue = dispatchChannel?.info?.findCall { it.startTime == activeCallId }
            val activeCallValue = dispatchChannel?.info?.currentCall
            updateActionState(callValue, activeCallValue)
            state to callValue
        }

        // applyCallStatus writes the title only when it returns true; otherwise buildSnapshotTitle
        // always writes it.
        if (!applyCallStatus(call, newTitle)) {
            buildSnapshotTitle(historyLoader.state.value, newTitle)
        }
    }

    private fun onChannelChanged(result: DispatchChannel?) {
        this.dispatchChannel = result
        // When both sides are null, for example no channel and no selected call, this evaluates to
        // true.
        currentCallState.value = result?.info?.activeCallId == activeCallId
        // The old collector is cancelled first, so updates from a previously viewed channel cannot
        // overwrite this channel's state.
        channelJob?.cancel()
        val flow = result?.info?.callFlow ?: return
        channelJob = viewModelScope.launch {
            flow.collect { call ->
                if (activeCallId != call.startTime || call.status != DispatchCallStatus.ACTIVE) {
                    // Any emitted call that is not the viewed call in ACTIVE status marks the view
                    // as not current.
                    currentCallState.value = false
                    // With a call selected, only the status line is rewritten from the emitted
                    // call; without one, the full title is rebuilt.
                    if (activeCallId != null) {
                        applyCallStatus(call, titleState.value)
                    } else {
                        refreshTitle()
                    }
                } else {
                    currentCallState.value = true
                }
            }
        }
    }

    private fun onUserChanged(value: User) {
        user = value
        // The image is created for the current light or dark setting; a sized version may later
        // arrive through onImageReady.
        profileImage = profileImageHelper.createImage(
            value,
            config.namedValueSetting.value.isLight(),
            true,
            0f,
            0f
        )
        refreshTitle()
    }

    override fun onImageReady(image: ReferencedImage, contact: Contact) {
        // The helper notifies for every contact it resolves, so images for anyone other than the
        // shown user are dropped.
        if (!contact.matchesName(user)) {
            return
        }
        profileImage = image
        refreshTitle()
    }

    // Returns true only when it has written a live status line: a PENDING call, or an ACTIVE call
    // that is the channel's current call. For example, an ACTIVE call that is no longer the
    // current call returns false, so the history snapshot is shown instead.
    private fun applyCallStatus(call: DispatchCall?, titleState: DispatchHistoryTitleState): Boolean {
        if (call == null) {
            return false
        }
        when (call.status) {
            DispatchCallStatus.PENDING,
            DispatchCallStatus.ACTIVE -> Unit
            else -> return false
        }
        // Calls are matched by startTime and not by object identity.
        val isCurrentCall = dispatchChannel?.info?.let { it.currentCall?.startTime == call.startTime } ?: false
        val label = when (call.status) {
            DispatchCallStatus.PENDING -> "history_call_received_long"
            else -> {
                if (isCurrentCall) {
                    "history_call_started_long"
                } else {
                    return false
                }
            }
        }
        // %time% in the localized string becomes the call's start time, converted to server time
        // and then formatted.
        val time = ServerClock.formatTime(ServerClock.toServerTime(call.startTime))
        val text = languageManager.getString(label).replace("%time%", time)
        // Green styling marks the call that is live on the channel, choosing the white or black
        // variant from the light setting.
        val statusText = if (isCurrentCall) {
            FullyStyledText(
                text,
                if (config.namedValueSetting.value.isLight()) {
                    com.seldezo.R.style.GreenTextStyle_White
                } else {
                    com.seldezo.R.style.GreenTextStyle_Black
                },
            )
        } else {
            PlainText(text)
        }
        this.titleState.value = titleState.copy(
            callStatusText = statusText,
            callStatusShown = true
        )
        return true
    }

    // Writes the title from the first item of the history page, or hides the status line when
    // there is no item or its version matches neither branch.
    private fun buildSnapshotTitle(historySnapshot: HistoryItemPage?, titleState: DispatchHistoryTitleState) {
        val item = historySnapshot?.items?.firstOrNull()
        val defaultText = item?.let {
            var isStartedCall = false
            // Within the first branch, a named author wins, then a selected call still present on
            // the channel, then the plain ended text.
            val primary = when (item.getVersion()) {
                // call started or taken by another dispatcher
                1048576 -> {
                    val otherDispatcher = item.getAuthor()
                    if (otherDispatcher != null) {
                        languageManager.getString("dispatch_call_other_accepted")
                            .replace("%name%", otherDispatcher.displayName ?: otherDispatcher.name ?: "")
                    } else if (dispatchChannel?.info?.findCall { it.startTime == activeCallId } != null) {
                        isStartedCall = true
                        languageManager.getString("history_call_started_long")
                    } else {
                        languageManager.getString("dispatch_call_ended")
                    }
                }
                // call ended
                131072 -> languageManager.getString("dispatch_call_ended_time")
                else -> null
            }

            // Unlike applyCallStatus, the time here is the item's last-modified time, not the
            // call's start time.
            primary?.let {
                it.replace("%time%", ServerClock.formatTime(ServerClock.toServerTime(item.getLastModified())))
            }?.let {
                if (isStartedCall) {
                    FullyStyledText(
                        it,
                        if (config.namedValueSetting.value.isLight()) {
                            com.seldezo.R.style.GreenTextStyle_White
                        } else {
                            com.seldezo.R.style.GreenTextStyle_Black
                        },
                    )
                } else {
                    PlainText(it)
                }
            }
        }
        // callStatusShown follows whether any text was produced, so an empty PlainText is never
        // shown.
        this.titleState.value = titleState.copy(
            callStatusText = defaultText ?: PlainText(""),
            callStatusShown = defaultText != null,
        )
    }

    // Decides the button text and visibility and records which call executeCallAction would act
    // on.
    private fun updateActionState(thisCall: DispatchCall?, currentCall: DispatchCall?) {
        // Cleared first so that every hidden-button path also leaves nothing to execute.
        pendingCall = null
        // if there's an active call and the call being viewed is something else, don't show the action button
        if (currentCall?.status == DispatchCallStatus.ACTIVE && thisCall != currentCall) {
            // Only the visibility is changed, so the previous button text is kept while the button
            // is hidden.
            actionState.value = actionState.value.copy(shown = false)
            return
        }
        // A PENDING call offers Accept; an ACTIVE call offers End only when the channel reports a
        // current call; a null call or any other status hides the button.
        when (thisCall?.status) {
            DispatchCallStatus.PENDING -> {
                actionState.value = actionState.value.copy(
                    text = languageManager.getString("accept"),
                    shown = true,
                )
                pendingCall = thisCall
                pendingAction = CallAction.ACCEPT
            }
            DispatchCallStatus.ACTIVE -> {
                // This branch is reached only when currentCall is either not ACTIVE or equal to
                // thisCall.
                if (currentCall == null) {
                    // no current call on the channel: nothing to end
                    actionState.value = actionState.value.copy(shown = false)
                    return
                }
                actionState.value = actionState.value.copy(
                    text = languageManager.getString("dispatch_end_call"),
                    shown = true,
                )
                pendingCall = thisCall
                pendingAction = CallAction.END
            }
            else -> actionState.value = actionState.value.copy(shown = false)
        }
    }
}
