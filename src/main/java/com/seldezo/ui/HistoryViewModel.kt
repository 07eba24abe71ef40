package com.seldezo.ui

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.HistoryLoadState
import com.seldezo.client.history.HistoryQueryProvider
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.AppSection
import com.seldezo.core.DisplayNames
import com.seldezo.core.ServiceLocator
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.UiManager
import com.seldezo.history.ChannelHistoryDownloadUseCase
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.history.HistoryPlayerEvents
import com.seldezo.history.PlaybackSpeed
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.ImageUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.ContactHistoryDisplayNames
import com.seldezo.ui.history.HistoryItemAction
import com.seldezo.ui.history.HistoryItemContext
import com.seldezo.ui.history.HistoryItemListener
import com.seldezo.ui.history.HistoryListState
import com.seldezo.ui.history.HistoryRowProvider
import com.seldezo.util.BooleanHolder
import com.seldezo.utils.StringHolder
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The seekbar state of the history screen is the details dialog's seekbar state. */
typealias ProgressState = DetailsDlgHistorySeekbarState

/** The player buttons of the history screen use the details dialog's player state. */
typealias PlaybackControlsState = DetailsDlgHistoryPlayerState

/** The screen reads the content descriptions of the player buttons under this name. */
val DetailsDlgHistoryPlayerState.descriptions: DetailsDlgHistoryPlayerState.Localization
    get() = localization

/**
 * Rows of the history list. changeType tells how they differ from the previous rows; for
 * REQUEST_MORE scrollPosition is the row to keep in view (-1 for none). retention is the state of
 * loading history when it is not simply loaded.
 */
data class ListState(
    val items: List<ListAdapter.Item>?,
    val changeType: HistoryViewModel.ListChange,
    val scrollPosition: Int,
    val showRetentionNotice: Boolean,
    val retention: HistoryLoadState? = null,
) {
    /** A reload or newly added rows may bring the list to its end; a page of older rows or a changed row does not. */
    val scrollToEnd: Boolean
        get() = changeType == HistoryViewModel.ListChange.RELOADED || changeType == HistoryViewModel.ListChange.ITEMS_ADDED
}

data class ToolbarState(
    val toolbarVisible: Boolean,
    val editVisible: Boolean,
    val editEnabled: Boolean,
    val deleteEnabled: Boolean,
    val selectionMode: HistoryItemAction,
    val deleteText: String?,
    val cancelText: String?,
)

data class TextingState(
    val textingVisible: Boolean,
    val editable: Boolean,
    val disabledMessage: String?,
    val text: String,
    val sendVisible: Boolean,
    val sendEnabled: Boolean,
    val pttVisible: Boolean,
    val addVisible: Boolean,
    val imageAllowed: Boolean,
    val imageEnabled: Boolean,
    val locationAllowed: Boolean,
    val alertAllowed: Boolean,
    val hint: String,
)

/** closed hides the item menu; otherwise it shows items for item under title and timestamp. */
data class MenuState(
    val closed: Boolean,
    val title: String?,
    val timestamp: Long,
    val items: List<ActionListItem>,
    val item: HistoryListItem?,
)

/** Screens the history screen opens. */
sealed class HistoryNavigation {
    data class DispatchCallHistory(
        val channel: String?,
        val callId: String?,
        val caller: String?,
        val timestamp: Long,
    ) : HistoryNavigation()

    data class ContactProfile(val contact: Contact, val source: AppSection) : HistoryNavigation()

    data class ChannelProfile(val contact: Contact, val source: AppSection) : HistoryNavigation()
}

/**
 * Base of the main and dispatch history screens: loads the pages of the selected contact's
 * history through historyLoader, turns them into rows with the row provider, and drives the
 * player, the selection toolbar, the item menu and the texting bar.
 */
abstract class HistoryViewModel(
    private val accounts: Accounts,
    private val permissions: Permissions,
    private val config: Config,
    private val audioManager: Provider<AudioManager>,
    private val recents: Recents,
    private val languageManager: LanguageManager,
    private val contactSelector: ContactSelector,
    private val messageManager: Provider<MessageManager>,
    private val contactManager: Lazy<ContactManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val pttBus: PttBus,
    private val signInManager: SignInManager,
    private val appClosedAnalytics: AppClosedAnalytics,
    private val transcriptionsAnalyticsProvider: Lazy<TranscriptionsAnalytics>,
    private val analytics: Provider<AnalyticsController>,
    private val activeAccount: GetActiveAccountUseCase,
    private val displayNames: DisplayNames,
    private val callStateMonitor: Lazy<PhoneCallStateMonitor>,
    private val accessibilityManager: AccessibilityManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val historyProvider: Provider<History>,
    private val listCellResolverProvider: Provider<HistoryRowProvider>,
    private val historyLoader: HistoryQueryProvider,
    private val historyPlayerProvider: Provider<HistoryPlayer>,
    private val transcriptionStateProvider: Lazy<HistoryListItemTranscriptionStateUseCase>,
    private val toggleTranslationsProvider: Lazy<ToggleTranslationsUseCase>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val detailsDlgMenuActionsHelper: Lazy<ContactMenuProvider>,
    private val canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    private val imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
    private val downloadOfflineChannelMessages: ChannelHistoryDownloadUseCase,
    private val firebaseConfig: FirebaseConfig,
) : ViewModel() {

    /** How the rows of a new ListState differ from the rows before it. */
    enum class ListChange {
        RELOADED,
        ITEMS_ADDED,
        ITEMS_CHANGED,
        REQUEST_MORE,
    }

    /** Why the rows were rebuilt. */
    enum class RefreshReason {
        LOAD,
        MORE,
        UPDATE,
    }

    private var contact: Contact? = null
    private var pageSize = PAGE_SIZE
    private var moreAvailable = false
    private var loading = false
    private var loaded = false
    private var active = false
    private var screenVisible = false
    private var started = false
    private var seeking = false
    private var speed = PlaybackSpeed.SPEED_1
    private var editMode = HistoryItemAction.NONE
    private var messages: List<HistoryItem> = emptyList()
    private val selected = mutableListOf<HistoryItem>()
    private val images = HashMap<String, Any?>()
    private var playing: HistoryItem? = null
    private var loadJob: Job? = null

    // One player for the screen (the provider makes a new one on each get()); the controls follow its events.
    private val player: HistoryPlayer by lazy {
        historyPlayerProvider.get().also { it.setEvents(playerEvents) }
    }
    private val playerEvents = object : HistoryPlayerEvents {
        override fun onStopped(message: HistoryItem) = refreshPlayback()
        override fun onDecoderReady(message: HistoryItem) = refreshPlayback()
        override fun onStarted(message: HistoryItem, tts: Boolean) = refreshPlayback()
        override fun onPaused(message: HistoryItem) = refreshPlayback()
        override fun onPosition(message: HistoryItem, position: Int) {}
        override fun onError(message: HistoryItem) = refreshPlayback()
        override fun onResume(message: HistoryItem) = refreshPlayback()
    }

    private fun refreshPlayback() {
        playbackFlow.value = buildPlaybackState()
    }

    private val listFlow = MutableStateFlow(ListState(null, ListChange.RELOADED, -1, false))
    private val progressFlow = MutableStateFlow(ProgressState(false, "", 0, null, false))
    private val playbackFlow = MutableStateFlow(buildPlaybackState())
    private val toolbarFlow = MutableStateFlow(buildToolbarState())
    private val textingFlow = MutableStateFlow(buildTextingState(""))
    private val menuFlow = MutableStateFlow(MenuState(true, null, 0, emptyList(), null))
    private val errorFlow = MutableSharedFlow<ErrorToastState>(extraBufferCapacity = 8)
    private val dialogFlow = MutableStateFlow<String?>(null)
    private val scrollFlow = MutableSharedFlow<Int>(extraBufferCapacity = 8)
    private val imagesFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val navigationFlow = MutableSharedFlow<HistoryNavigation>(extraBufferCapacity = 8)

    fun listState(): StateFlow<ListState> = listFlow.asStateFlow()
    fun progressState(): StateFlow<ProgressState> = progressFlow.asStateFlow()
    fun playbackControls(): StateFlow<PlaybackControlsState> = playbackFlow.asStateFlow()
    fun toolbarState(): StateFlow<ToolbarState> = toolbarFlow.asStateFlow()
    fun textingState(): StateFlow<TextingState> = textingFlow.asStateFlow()
    fun menuState(): StateFlow<MenuState> = menuFlow.asStateFlow()
    fun errors(): SharedFlow<ErrorToastState> = errorFlow.asSharedFlow()
    fun dialogText(): StateFlow<String?> = dialogFlow.asStateFlow()
    fun scrollRequests(): SharedFlow<Int> = scrollFlow.asSharedFlow()
    fun imagesChanged(): SharedFlow<Unit> = imagesFlow.asSharedFlow()
    fun navigationEvents(): SharedFlow<HistoryNavigation> = navigationFlow.asSharedFlow()

    fun isHistoryLoaded(): Boolean = loaded

    fun getPlaybackState(): ProgressState = progressFlow.value

    fun getProgressDescriber(): (Int) -> String = { progress ->
        val duration = player.duration
        formatSeconds(duration.toLong() * progress / SEEK_MAX / 1000)
    }

    fun getCompactTitle(): String? {
        val contact = contact ?: return null
        return contact.displayName ?: contact.name
    }

    // Changing the contact drops the old rows, the selection and the player position.
    fun setContact(value: Contact?) {
        if (value == contact) {
            return
        }
        contact = value
        pageSize = PAGE_SIZE
        messages = emptyList()
        selected.clear()
        editMode = HistoryItemAction.NONE
        loaded = false
        if (value != null) {
            historyLoader.setContact(value, true, historyProvider.get())
        }
        toolbarFlow.value = buildToolbarState()
        textingFlow.value = buildTextingState(textingFlow.value.text)
        reload()
    }

    fun reload() = load(null, null, ListChange.RELOADED, -1)

    // Grows the page when the user scrolls within distance rows of the oldest loaded item.
    fun loadMore(item: HistoryListItem?, distance: Int) {
        if (loading || !moreAvailable || item == null) {
            return
        }
        val index = messages.indexOf(item.getHistoryItem())
        if (index < 0 || index > distance) {
            return
        }
        pageSize += PAGE_SIZE
        load(null, null, ListChange.REQUEST_MORE, index)
    }

    fun loadMessagesAround(pinnedMessageId: String?) {
        if (pinnedMessageId.isNullOrBlank()) {
            return
        }
        load(pinnedMessageId, null, ListChange.REQUEST_MORE, -1)
    }

    private fun load(itemId: String?, itemUumid: String?, change: ListChange, anchor: Int) {
        if (contact == null) {
            return
        }
        loading = true
        if (!loaded) {
            listFlow.value = listFlow.value.copy(retention = HistoryLoadState.LOADING)
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val page = withContext(ioDispatcher) { historyLoader.queryItems(pageSize, itemId, itemUumid) }
            loading = false
            if (page == null) {
                listFlow.value = listFlow.value.copy(retention = HistoryLoadState.ERROR)
                return@launch
            }
            val old = messages
            messages = page.items
            moreAvailable = page.isMoreAvailable()
            loaded = true
            val type = if (change == ListChange.RELOADED && old.isNotEmpty() && messages.containsAll(old)) {
                ListChange.ITEMS_ADDED
            } else {
                change
            }
            val position = when {
                itemId != null -> messages.indexOfFirst { it.getSid() == itemId }
                anchor >= 0 -> anchor + messages.size - old.size
                else -> -1
            }
            publishRows(type, position)
        }
    }

    private fun publishRows(change: ListChange, scrollPosition: Int) {
        val contact = contact ?: return
        val provider = listCellResolverProvider.get()
        provider.updateState(moreAvailable, editMode, PAGE_SIZE, PAGE_SIZE / 2, accessibilityManager.isEnabled())
        val rows = ArrayList<ListAdapter.Item>()
        val account = accounts.lastAccount
        val contactList = account.contactList
        val names = ContactHistoryDisplayNames(contactList, languageManager, account, displayNames, config)
        for ((index, message) in messages.withIndex()) {
            val item = message as? BaseHistoryItem ?: continue
            val environment = HistoryItemContext(item, contact, names, config, contactList, firebaseConfig, signInManager)
            when (val state = provider.createRow(environment, index, rows, null, selected, item)) {
                is HistoryListState.Loaded -> rows.addAll(state.items)
                is HistoryListState.Refreshed -> rows.addAll(state.items)
                else -> {}
            }
        }
        val unavailable = !permissions.isStorageEnabled()
        listFlow.value = ListState(rows, change, scrollPosition, !moreAvailable && messages.isNotEmpty(),
            if (unavailable) HistoryLoadState.UNAVAILABLE else null)
        toolbarFlow.value = buildToolbarState()
        playbackFlow.value = buildPlaybackState()
    }

    // Returns the row index, the row and its history item of the loaded message with that id.
    fun findItem(messageId: String): Triple<Int, ListAdapter.Item?, HistoryItem?> {
        val rows = listFlow.value.items ?: return Triple(-1, null, null)
        for ((index, row) in rows.withIndex()) {
            val message = (row as? HistoryListItem)?.getHistoryItem() ?: continue
            if (message.getId() == messageId || message.getSid() == messageId) {
                return Triple(index, row, message)
            }
        }
        return Triple(-1, null, null)
    }

    fun indexOf(messageId: String): Int = findItem(messageId).first

    fun getItemState(item: BaseHistoryItem): HistoryItemListener.ItemActiveState {
        val current = playing ?: return HistoryItemListener.ItemActiveState.None
        if (!current.matchesId(item.getId())) {
            return HistoryItemListener.ItemActiveState.None
        }
        return if (player.isPlaying) {
            HistoryItemListener.ItemActiveState.ActivePlaying
        } else {
            HistoryItemListener.ItemActiveState.Active
        }
    }

    fun cacheImage(imageId: String, image: Any?) {
        images[imageId] = image
    }

    fun onStart() {
        started = true
    }

    fun onResume() {
        if (contact != null && !loading) {
            reload()
        }
    }

    fun onPause() {
        if (seeking) {
            stopSeek()
        }
    }

    fun onHidden() {
        pause()
        closeMenu()
    }

    fun onAppear() {
        imagesFlow.tryEmit(Unit)
    }

    fun onActivated() {
        contact?.let { contactSelector.setSelectedContact(it) }
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun setScreenVisible(value: Boolean) {
        screenVisible = value
        if (!value) {
            pause()
        }
    }

    fun onDestroy() {
        player.stop()
        playing = null
        images.clear()
    }

    // Player.

    // The player's play() loads an item, its start() starts or resumes it and its pause() pauses it.
    fun play() {
        val message = selectedOrLatestAudio() ?: return
        if (message !== playing) {
            playing = message
            player.setSpeed(speed)
            player.play(message, null, null)
        }
        player.start()
        playbackFlow.value = buildPlaybackState()
    }

    fun pause() {
        if (player.isPlaying) {
            player.pause()
        }
        playbackFlow.value = buildPlaybackState()
    }

    fun next() = step(1)

    fun previous() = step(-1)

    private fun step(delta: Int) {
        val current = playing ?: return
        val index = messages.indexOf(current) + delta
        val message = messages.getOrNull(index) ?: return
        playing = message
        player.play(message, null, null)
        player.start()
        playbackFlow.value = buildPlaybackState()
    }

    fun switchSpeed() {
        speed = speed.nextSpeed()
        player.setSpeed(speed)
        playbackFlow.value = buildPlaybackState()
    }

    fun startSeek() {
        seeking = true
        playbackFlow.value = buildPlaybackState()
    }

    fun stopSeek() {
        seeking = false
        playbackFlow.value = buildPlaybackState()
    }

    fun onSeekProgress(progress: Int) {
        progressFlow.value = progressFlow.value.copy(
            progress = progress,
            text = getProgressDescriber().invoke(progress),
        )
    }

    // progress runs from 0 to SEEK_MAX over the playing item's duration.
    fun seekTo(progress: Int) {
        if (player.canSeek()) {
            player.seekTo((player.duration.toLong() * progress / SEEK_MAX).toInt())
        }
        stopSeek()
    }

    // Selection toolbar.

    fun toggleEditMode() {
        editMode = if (editMode == HistoryItemAction.NONE) HistoryItemAction.DELETE else HistoryItemAction.NONE
        selected.clear()
        publishRows(ListChange.ITEMS_CHANGED, -1)
    }

    fun cancelSelection() {
        editMode = HistoryItemAction.NONE
        selected.clear()
        publishRows(ListChange.ITEMS_CHANGED, -1)
    }

    fun deleteSelected() {
        val items = selected.toList()
        cancelSelection()
        deleteItems(items)
    }

    fun deleteHistory() = deleteItems(messages)

    fun deleteMessage(item: HistoryListItem) = deleteItems(listOf(item.getHistoryItem()))

    private fun deleteItems(items: List<HistoryItem>) {
        if (items.isEmpty()) {
            return
        }
        viewModelScope.launch {
            withContext(ioDispatcher) {
                val history = historyProvider.get()
                items.forEach { history.cancelItem(it) }
            }
            reload()
        }
    }

    // Returns true when the click was taken by the selection mode.
    fun onItemClick(index: Int, item: HistoryListItem): Boolean {
        if (editMode == HistoryItemAction.NONE) {
            return false
        }
        val message = item.getHistoryItem()
        if (!selected.remove(message)) {
            selected.add(message)
        }
        toolbarFlow.value = buildToolbarState()
        return true
    }

    // Item menu.

    fun onItemLongClick(item: HistoryListItem, canPin: Boolean) {
        val contact = contact ?: return
        val message = item.getHistoryItem()
        val actions = detailsDlgMenuActionsHelper.get().getMessageActions(contact, message, canPin)
        menuFlow.value = MenuState(false, item.getTitle(), message.getTimestamp(), actions, item)
    }

    fun onMenuDismissed() = closeMenu()

    private fun closeMenu() {
        menuFlow.value = menuFlow.value.copy(closed = true, item = null)
    }

    fun copyMessage(item: HistoryListItem) {
        closeMenu()
        UiUtils.copyToClipboard(ServiceLocator.context, item.getHistoryItem().getText())
    }

    fun saveMessage(item: HistoryListItem) {
        closeMenu()
        val message = item.getHistoryItem()
        viewModelScope.launch(ioDispatcher) {
            val data = historyProvider.get().getImageData(message, true).data
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return@launch
            ImageUtils.saveBitmap(ServiceLocator.context, bitmap, message.getTimeSent())
        }
    }

    fun shareMessage(item: HistoryListItem) {
        closeMenu()
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.getHistoryItem().getText())
        uiManagerProvider.get().mainActivity?.startActivity(Intent.createChooser(intent, languageManager.getString("menu_share")))
    }

    // Translations.

    fun setTranslationsEnabled(enabled: Boolean) {
        toggleTranslationsProvider.get().invoke(enabled)
        publishRows(ListChange.ITEMS_CHANGED, -1)
    }

    fun translate(item: HistoryItem, language: String?, translated: Boolean) {
        item.setTranslated(translated)
        viewModelScope.launch(ioDispatcher) {
            historyProvider.get().flushItem(item)
            withContext(Dispatchers.Main) { publishRows(ListChange.ITEMS_CHANGED, -1) }
        }
    }

    // Texting.

    fun setText(text: String) {
        textingFlow.value = buildTextingState(text)
    }

    fun send() {
        val contact = contact ?: return
        val text = textingFlow.value.text.trim()
        if (text.isEmpty()) {
            return
        }
        messageEnvironmentProvider.get().sendText(contact, text, null)
        textingFlow.value = buildTextingState("")
    }

    fun canSendToCurrentContact(): Boolean {
        val contact = contact ?: return false
        return messageEnvironmentProvider.get().canSendTo(contact, false)
    }

    private fun selectedOrLatestAudio(): HistoryItem? =
        selected.firstOrNull() ?: messages.lastOrNull { it.getDuration() > 0 }

    private fun buildPlaybackState(): PlaybackControlsState {
        val isPlaying = player.isPlaying
        val index = playing?.let { messages.indexOf(it) } ?: -1
        return PlaybackControlsState(
            speed,
            DetailsDlgHistoryPlayerState.Localization(
                languageManager.getString("history_play"),
                languageManager.getString("history_stop"),
                languageManager.getString("history_pause"),
                languageManager.getString("history_previous"),
                languageManager.getString("history_next"),
            ),
            seeking,
            isPlaying,
            !isPlaying,
            messages.isNotEmpty(),
            isPlaying,
            isPlaying,
            isPlaying,
            index > 0,
            index >= 0 && index < messages.size - 1,
            isPlaying,
            index,
        )
    }

    private fun buildToolbarState(): ToolbarState {
        val editing = editMode != HistoryItemAction.NONE
        return ToolbarState(
            contact != null,
            !editing,
            messages.isNotEmpty(),
            selected.isNotEmpty(),
            editMode,
            if (editing) languageManager.getString("delete") else null,
            if (editing) languageManager.getString("cancel") else null,
        )
    }

    private fun buildTextingState(text: String): TextingState {
        val contact = contact
        val canSpeak = contact !is Channel || canContactSpeakUseCase(contact)
        val enableButton = BooleanHolder()
        val error = StringHolder()
        val imageAllowed = imageButtonVisibilityUseCase.isVisible(contact, enableButton, error, false, BooleanHolder())
        val alertAllowed = contact != null && detailsDlgMenuActionsHelper.get().isAlertButtonVisible(contact)
        return TextingState(
            contact != null,
            canSpeak,
            if (canSpeak) null else languageManager.getString("channel_listen_only"),
            text,
            text.isNotBlank(),
            canSpeak && text.isNotBlank(),
            text.isBlank(),
            imageAllowed || alertAllowed,
            imageAllowed,
            enableButton.value,
            contact != null,
            alertAllowed,
            languageManager.getString("texting_hint"),
        )
    }

    private fun formatSeconds(seconds: Long): String = "%d:%02d".format(seconds / 60, seconds % 60)

    companion object {
        private const val PAGE_SIZE = 50
        private const val SEEK_MAX = 1000
    }
}
