/*
 * Builds the state shown by the recents tab: a sorted list of recent rows, a badge count, a header
 * and a context menu for the selected row. Each is held in a private mutable state flow and
 * exposed as a read-only flow shared in the view model scope. Changes from config entries, the
 * badge manager, the language manager, the recents timer and bus events either rebuild the list at
 * once or mark a refresh as pending and emit a tick, which is debounced before the rebuild.
 * Rebuilds run on the computation dispatcher, and each one cancels and waits for the one before
 * it, so only the latest publishes. onCleared removes the config observers and the language
 * listener added at construction, clears the timer and saves the recents.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.notifications.BadgeNotificationManager
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.Recent
import com.seldezo.core.AppSection
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.ComputationDispatcher
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.NotificationEvent
import com.seldezo.events.RecentsImageEvent
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.platform.ImageUtils
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.recents.Recents
import com.seldezo.ui.emptystate.EmptyStateFactory
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase
import com.seldezo.ui.favorites.FavoritesStore
import com.seldezo.util.Time
import com.seldezo.utils.CollectionUtils
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model of the recents tab of [com.seldezo.ui.ContactsDlg]: builds the recents list, its badge
 * count, the header and the context menu of the selected item.
 */
class ContactsDlgRecentsViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val accounts: Accounts,
    private val permissions: Permissions,
    private val config: Config,
    private val pttBus: PttBus,
    private val logger: Logger,
    private val recents: Recents,
    private val recentsTimer: RecentsTimer,
    private val signInManager: SignInManager,
    private val plugInContactsList: PluginRegistry,
    contactListNotificationManager: BadgeNotificationManager,
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    private val defaultContactTracker: DefaultContactTracker,
    private val diagnostics: Diagnostics,
    private val favorites: FavoritesStore,
    private val time: Time,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val activeAccount: GetActiveAccountUseCase,
    private val firebaseConfig: FirebaseConfig,
    private val displayNames: DisplayNames,
    private val showInviteFriendsCellUseCase: EmptyStateVisibilityPredicate,
    private val emptyStateUseCase: EmptyStateFactory,
    private val launchQuickJoinUseCase: Lazy<LaunchQuickJoinUseCase>,
) :
    ViewModel(),
    RecentsTimer.RecentsUpdateListener,
    RecentsListener,
    LanguageManagerEvents {
    // ---- state flows ------------------------------------------------------
    private val headerState = MutableStateFlow(
        RecentsViewState(languageManager.getString("recents"), accounts.lastAccount.contactList.isWritable()),
    )
    /**
     * Starts with no rows, no selected item and index -1 until the first rebuild publishes the
     * real list.
     */
    private val contactsState = MutableStateFlow(
        ContactsDlgListViewState(emptyList(), null, -1, false, false),
    )
    /**
     * The badge starts at 0 and is recomputed after each rebuild, each plugin contacts emission
     * and each deletion.
     */
    private val recentsCountState = MutableStateFlow(
        ContactsTabBadgeState(0, plugInContactsList.isContactsListEnabled()),
    )

    /**
     * An empty menu with no anchor item and position -1 means no context menu is shown;
     * clearSelection restores exactly this value.
     */
    private val selectionState = MutableStateFlow(
        ContactsDlgContextMenuState(emptyList(), null, -1),
    )

    // One-shot actions for the UI; emission suspends until a subscriber takes it.
    private val effectsSource = MutableSharedFlow<ViewAction>(
        replay = 0,
        extraBufferCapacity = 0,
    )

    /**
     * Each public flow mirrors its private source through stateIn, seeded with the source's
     * current value, and collects it only while the UI is subscribed.
     */
    val recentsStateFlow: StateFlow<RecentsViewState> =
        headerState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), headerState.value)

    val contactsStateFlow: StateFlow<ContactsDlgListViewState> =
        contactsState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactsState.value)

    val countStateFlow: StateFlow<ContactsTabBadgeState> =
        recentsCountState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), recentsCountState.value)

    val selectionFlow: StateFlow<ContactsDlgContextMenuState> =
        selectionState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), selectionState.value)

    /**
     * With replay 0, a collector that subscribes late gets none of the actions emitted before it
     * subscribed.
     */
    val effectsFlow: SharedFlow<ViewAction> = effectsSource.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /** Ticks of requested refreshes; debounced before the list is rebuilt. */
    private val refreshTrigger = MutableSharedFlow<Long>(replay = 0, extraBufferCapacity = 0)

    /** Set when a refresh was requested and cleared when the list is rebuilt. */
    private var refreshPending = false

    /**
     * The collector that keeps an open context menu current; showContextMenu replaces it, and
     * clearSelection and onCleared cancel it.
     */
    private var loadJob: Job? = null

    /** The latest rebuild of the list; a newer rebuild supersedes it. */
    private var rebuildJob: Job? = null

    /**
     * A change in any watched entry only schedules a debounced refresh, so several changes in a
     * row cause one rebuild.
     */
    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            scheduleRefresh()
        }
    }

    /**
     * Observers are added while this list is built, and onCleared removes them by walking the same
     * list.
     */
    private val configEntries: List<ConfigEntry<out Any>> =
        listOf(
            config.recentsDisplaySetting,
            config.recentsFilterSetting,
            config.recentsSortSetting,
            config.namedValueSetting,
        ).onEach { it.addObserver(configObserver) }

    /**
     * The timer callback and language listener are registered before the collectors start, and a
     * first rebuild runs at the end so the list is filled before any event arrives.
     */
    init {
        recentsTimer.setCallback(this)
        languageManager.addListener(this)
        viewModelScope.launch {
            // The badge is recomputed on every emission. Only a state that differs from the
            // current one triggers an immediate rebuild; an equal state leaves the list alone.
            plugInContactsList.observeContacts().collect {
                val state = ContactsTabBadgeState(countBadges(), plugInContactsList.isContactsListEnabled())
                if (recentsCountState.value != state) {
                    recentsCountState.value = state
                    rebuildList()
                }
                recentsCountState.value = state
            }
        }
        viewModelScope.launch {
            // A change in the notification count only marks a refresh and emits a tick.
            contactListNotificationManager.countFlow.collect { scheduleRefresh() }
        }
        viewModelScope.launch {
            // A debounced tick rebuilds only while refreshPending is still set. rebuildList clears
            // the flag, so if scheduleRefresh runs at 0 ms and an event rebuilds at once at 100
            // ms, the tick at 300 ms does nothing.
            recentsTimerTicks().collect {
                if (refreshPending) {
                    rebuildList()
                }
            }
        }
        viewModelScope.launch {
            pttBus.getEvents().collect { onPttEvent(it) }
        }
        rebuildList()
    }

    /**
     * Ticks are debounced by DEBOUNCE_MS: emissions at 0, 100 and 250 ms give one tick at 550 ms,
     * carrying the last timestamp.
     */
    private fun recentsTimerTicks(): Flow<Long> = refreshTrigger.debounce(DEBOUNCE_MS)

    /**
     * Sums the badge counts of the recents' contacts; a recent with no contact or no badge adds 0.
     * For example, badges of 2, none and 3 give 5.
     */
    private fun countBadges() = recents.getItems().fold(0) { sum, recent -> sum + (recent.contact?.getBadge()?.count ?: 0) }

    /**
     * Event types fall into four groups: those that rebuild at once, those that schedule a
     * debounced refresh, two that refresh only depending on the event's contents, and all others,
     * which are ignored.
     */
    private fun onPttEvent(event: Event) {
        when (event.getType()) {
            1, 22, 23, 87, 130, 141, 161,
            -> rebuildList()
            6, 41, 42, 46, 55, 56, 69, 100, 142, 166,
            -> scheduleRefresh()
            // Refreshes only when the event is a ContactListChangedEvent that reports one of the
            // recents; an event of another class gives null from the safe cast and is ignored.
            7 -> {
                if ((event as? ContactListChangedEvent)?.containsRecent(recents) == true) {
                    scheduleRefresh()
                }
            }
            // Refreshes only for a RecentsImageEvent whose image is not cached; a cached image or
            // a null from the safe cast is skipped.
            57 -> {
                if ((event as? RecentsImageEvent)?.isCached() == false) {
                    scheduleRefresh()
                }
            }
            else -> {}
        }
    }

    /**
     * The contact list is read from the last account at each call.
     */
    private fun getContactList(): ContactList = accounts.lastAccount.contactList

    /**
     * Needs the storage permission that history needs, and a history size other than 0.
     */
    private fun isRecentsEnabled(): Boolean =
        permissions.isStorageEnabled() && accounts.historyVoiceSizeEntry.value != 0

    /**
     * The pending flag is set before the emit, so the tick that follows finds it set. The emit
     * runs in a coroutine because it suspends, and the timestamp only triggers the debounce.
     */
    fun scheduleRefresh() {
        viewModelScope.launch {
            refreshPending = true
            refreshTrigger.emit(time.currentMillis())
        }
    }

    /**
     * Rebuilds the items of the menu that is open, keeping its anchor and position. It does
     * nothing when no menu is open or the anchor has no contact.
     */
    private fun refreshSelection() {
        val anchor = selectionState.value.parentListItem ?: return
        val contact = anchor.getContact() ?: return
        selectionState.value = selectionState.value.copy(
            buildMenuItems(contact, (anchor as? RecentListItem)?.getRecent()),
        )
    }

    /**
     * The pending flag is cleared first, so a tick already queued skips its rebuild. The new job
     * cancels the previous rebuild and waits for it before reading any state, so two rebuilds
     * never write at the same time.
     */
    private fun rebuildList() {
        refreshPending = false
        val previousJob = rebuildJob
        rebuildJob = viewModelScope.launch(computationDispatcher) {
            previousJob?.cancelAndJoin()
            val theme = config.namedValueSetting.value
            // The theme's lightness decides how each row is styled.
            val isLight = theme.isLight()
            val items = ArrayList<ContactListItem>()
            var selectedItem: ContactListItem? = null
            // The selection is carried over from the published list by matching contacts, and the
            // first matching row wins.
            val prevSelectedRecent = contactsState.value.selectedItem as? RecentListItem
            recents.getItems().forEach { recent ->
                if (recent is Adhoc) {
                    val item =
                        ContactListItem.newRecentRow(
                            null,
                            recent,
                            isLight,
                            transcriptionStateUseCase,
                            firebaseConfig,
                            activeAccount,
                            displayNames,
                            signInManager
                        )
                    item.setExpanded(true)
                    items.add(item)
                    if (selectedItem == null && prevSelectedRecent != null && item.isSameContact(prevSelectedRecent)) {
                        selectedItem = item
                    }
                } else if (recent is Recent) {
                    val contact = recent.contact
                    // Adhoc recents are hidden unless adhocs are enabled and supported by the account
                    if (contact == null ||
                        contact is Adhoc &&
                        (
                            !config.booleanSetting115.value ||
                                !accounts.lastAccount.settings.isEnabled
                            )
                    ) {
                        return@forEach
                    }
                    val item =
                        ContactListItem.newRecentRow(
                            recent,
                            null,
                            isLight,
                            transcriptionStateUseCase,
                            firebaseConfig,
                            activeAccount,
                            displayNames,
                            signInManager
                        )
                    // Makes this view model the row's RecentsListener; its onRecent and
                    // onNotification do nothing.
                    item.setListener(this@ContactsDlgRecentsViewModel)
                    item.setExpanded(true)
                    items.add(item)
                    if (prevSelectedRecent != null && selectedItem == null && item.isSameContact(prevSelectedRecent)
                    ) {
                        selectedItem = item
                    }
                }
            }
            // If the comparator breaks its contract, the sort can throw IllegalArgumentException.
            // The rows then keep whatever order they have, the selection is dropped, and the error
            // is logged and reported.
            if (items.isNotEmpty()) {
                try {
                    items.sortWith(ContactListItem.defaultComparator())
                } catch (e: IllegalArgumentException) {
                    selectedItem = null
                    logger.logError("(CONTACTS) Recent list sorting error", e)
                    diagnostics.reportError(e)
                }
            }
            // The binary search uses the same comparator as the sort, so it needs a sorted list. A
            // failed sort has already cleared selectedItem, so the search only runs after a
            // successful sort. With no selection the index is -1.
            val selectedIndex = selectedItem?.let { CollectionUtils.binarySearchIndex(ContactListItem.defaultComparator(), items, it) } ?: -1
            recents.save()
            // Stops here if a newer rebuild has cancelled this one, so a stale list is never
            // published. The save above has already run by then.
            ensureActive()
            // The fourth flag is true only when online with auto sign-in enabled; the last is true
            // for an empty list.
            contactsState.value =
                ContactsDlgListViewState(
                    items,
                    selectedItem,
                    selectedIndex,
                    !signInManager.isOffline() && signInManager.isAutoSignInEnabled(),
                    items.isEmpty(),
                )
            // The badge is recounted from the same recents that built this list.
            recentsCountState.value = ContactsTabBadgeState(countBadges(), plugInContactsList.isContactsListEnabled())
            // The timer is pointed at the recent now selected in the recents store.
            recentsTimer.setContact(recents.getSelectedItem())
        }
    }

    /**
     * The header text changes at once, while the list labels wait for the debounced refresh and
     * the open menu is rebuilt in place.
     */
    override fun onLanguageChanged() {
        updateHeader()
        scheduleRefresh()
        refreshSelection()
    }

    override fun onLanguageListChanged() = onLanguageChanged()

    /**
     * Timer updates only schedule a refresh.
     */
    override fun onRecentsUpdated() = scheduleRefresh()

    /**
     * Per-recent callbacks from rows are ignored here.
     */
    override fun onRecent(recent: Recent) = Unit

    override fun onNotification(
        event: NotificationEvent,
        eventType: Int,
    ) = Unit

    /**
     * Collectors launched in viewModelScope are cancelled with the scope. The menu collector is
     * also cancelled explicitly, and the recents are saved once more before the observers and
     * listener are removed.
     */
    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
        recentsTimer.clear()
        recents.save()
        configEntries.forEach { it.removeObserver(configObserver) }
        languageManager.removeListener(this)
    }

    /**
     * The add flag is true only when the contact list is writable and neither the invite cell nor
     * the rich empty state is shown. The new state is published and also returned.
     */
    fun updateHeader(): RecentsViewState {
        val state = headerState.value.copy(languageManager.getString("recents"), accounts.lastAccount.contactList.isWritable() && !isInviteFriendsVisible() && !isEmptyStateVisible())
        headerState.value = state
        return state
    }

    /**
     * Resets the menu to its no-menu value and stops the collector that kept it current.
     */
    fun clearSelection() { selectionState.value = ContactsDlgContextMenuState(listOf(), null, -1); loadJob?.cancel() }

    fun launchInviteTeam() { launchQuickJoinUseCase.get().launch(QuickJoinSurface.RECENTS_INVITE_TEAM) }

    /**
     * Builds the empty state for the recents surface on each call and reports whether it is the
     * rich variant.
     */
    fun isEmptyStateVisible(): Boolean = emptyStateUseCase.createEmptyState(QuickJoinSurface.RECENTS_EMPTY_STATE).richEmptyState

    /**
     * The predicate is given whether the published list has any rows.
     */
    fun isInviteFriendsVisible(): Boolean = showInviteFriendsCellUseCase(!contactsState.value.items.isEmpty())
    fun onDetached() {}

    /**
     * Stores [image] as the image of the recent with [imageId] and releases it. Does nothing when
     * the id is empty or either argument is missing.
     */
    fun cacheRecentImage(imageId: String?, image: ReferencedImage?) {
        if (imageId.isNullOrEmpty() || image == null) return
        recents.setImage(imageId, image)
        image.fallback
    }

    /** Opens the contact of [item], or offers to add it when it is not in the contact list. */
    fun openItem(item: ContactListItem?) {
        val contact = item?.getContact() ?: return
        // A contact found in the contact list opens in the Recents section. Otherwise, when the
        // list is writable, a named contact of type 0 or 1 gives ViewItem. Any other type gives no
        // action, and a contact without a name returns from the method.
        val action: ViewAction? =
            if (getContactList().findContact(contact) != null) {
                ViewAction.ViewContact(contact, AppSection.Recents)
            } else if (!!accounts.lastAccount.contactList.isWritable()) {
                val name = contact.name ?: return
                val type = contact.getType()
                if (type == 0 || type == 1) ViewAction.ViewItem(name, type) else null
            } else {
                null
            }
        if (action != null) {
            // Emitting suspends, so it runs in a coroutine.
            viewModelScope.launch { effectsSource.emit(action) }
        }
    }

    /** Shows the context menu of [item] and keeps it up to date while it is shown. */
    fun showContextMenu(item: ContactListItem?, position: Int) {
        // Rows that are not recent rows, or rows without a contact, open no menu.
        val recentItem = item as? RecentListItem ?: return
        val contact = recentItem.getContact() ?: return
        val recent = recentItem.getRecent()
        // The menu is built once right away, before any event arrives.
        selectionState.value = ContactsDlgContextMenuState(buildMenuItems(contact, recent), item, position)
        // Any earlier menu collector is cancelled, so only one menu follows bus events at a time.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    // For these event types the items are rebuilt from the captured contact and
                    // recent, keeping the anchor and position.
                    0, 1, 21, 22, 23, 24, 54, 55, 100 ->
                        selectionState.value = selectionState.value.copy(buildMenuItems(contact, recent))
                    else -> {}
                }
            }
        }
    }

    /**
     * Removes the contact's recent, tells the contact manager, and recounts the badge at once
     * without waiting for a rebuild.
     */
    fun deleteRecent(item: ContactListItem) {
        val contact = item.getContact() ?: return
        recents.removeContact(contact)
        contactManagerProvider.get().onRecentRemoved(contact)
        recentsCountState.value = ContactsTabBadgeState(countBadges(), plugInContactsList.isContactsListEnabled())
    }

    /**
     * Items are added in a fixed order: history, favorite, default contact, mute, connect or
     * disconnect, copy or location actions, leave, delete. Contact-list actions appear only when
     * the contact is in the list. For example, a non-permanent channel in the list with status 0,
     * not pending connect, and a recent of type 2 with a URL gets its list actions, then
     * ConnectChannel, CopyAlert and DeleteRecent.
     */
    private fun buildMenuItems(contact: Contact, recent: Recent?): List<ContactMenuAction> {
        val items = mutableListOf<ContactMenuAction>()
        // History needs the storage permission and a history size other than 0.
        if (isRecentsEnabled()) items += ContactMenuAction.OpenHistory
        val existingContact = getContactList().findContact(contact)
        val contactType = contact.getType()
        if (existingContact != null) {
            addFavoriteAction(existingContact, items)
            val action = existingContact.getDisabledActions()
            // The default-contact toggle is offered only while the tracker is not tracking and the
            // contact does not disable that action.
            if (!defaultContactTracker.isTracking && !action.contains(ContactAction.DEFAULT_CONTACT)) {
                items += if (existingContact.isDefaultContact()) ContactMenuAction.ClearDefaultContact else ContactMenuAction.SetDefaultContact
            }
            // The mute toggle is hidden when booleanSetting4 is on or the contact disables muting.
            if (!config.booleanSetting4.value && !action.contains(ContactAction.MUTE)
            ) {
                items += if (existingContact.isMuted()) ContactMenuAction.Unmute(contact) else ContactMenuAction.Mute(contact)
            }
            val channelStatus = existingContact.getStatus()
            // The cast assumes that every contact of types 1, 3 or 4 is a Channel; any other class
            // throws ClassCastException here.
            if (contactType == 1 || contactType == 3 || contactType == 4) {
                val channel = contact as Channel
                // Permanent channels get no connect or disconnect action.
                if (!channel.isPermanent()) {
                    // Status 2 or 6 offers disconnect; status 0 offers connect unless a connect is
                    // pending; any other status offers neither. Both carry the signed-in flag.
                    if (channelStatus == 2 || channelStatus == 6) {
                        items += ContactMenuAction.DisconnectChannel(contact, signInManager.isSignedIn())
                    } else if (channelStatus == 0 && !channel.isPendingConnect()) {
                        items += ContactMenuAction.ConnectChannel(contact, signInManager.isSignedIn())
                    }
                }
            }
        }
        // The recent's type picks which copy action its url field supports. Type 512 always offers
        // OpenLocation and adds CopyLocation only when the url is not empty.
        if (recent != null && recent.type == 2) {
            if (!ImageUtils.isNullOrEmpty(recent.url)) items += ContactMenuAction.CopyAlert
        } else if (recent != null && recent.type == 512) {
            items += ContactMenuAction.OpenLocation
            val messageText = recent.url
            if (!messageText.isNullOrEmpty()) items += ContactMenuAction.CopyLocation
        } else if (recent != null && recent.type == 4096 && !ImageUtils.isNullOrEmpty(recent.url)
        ) {
            items += ContactMenuAction.CopyText
        }
        // Leaving is offered only for a type 4 contact that is still in the contact list.
        if (existingContact != null && contactType == 4) items += ContactMenuAction.LeaveAdhoc(signInManager.isSignedIn())
        // An adhoc that is still in the contact list can't be deleted from recents
        if (contactType == 4 && existingContact != null
        ) {
            return items
        }
        items += ContactMenuAction.DeleteRecent
        return items
    }

    private fun addFavoriteAction(
        existingContact: Contact,
        items: MutableList<ContactMenuAction>,
    ) {
        // Only contacts that can be favorites get an action. It is enabled only when signed in and
        // the contact is not read-only.
        if (!favorites.canFavorite(existingContact)) return
        val isFavorite = existingContact.isFavorite()
        val enabled = signInManager.isSignedIn() && !existingContact.isReadOnly()
        items +=
            if (isFavorite) {
                ContactMenuAction.Unfavorite(enabled)
            } else {
                ContactMenuAction.Favorite(enabled)
            }
    }

    companion object {
        /**
         * The quiet time, in milliseconds, that refresh ticks must wait before the list is
         * rebuilt.
         */
        const val DEBOUNCE_MS = 300L
    }
}
