/*
 * Builds the state for the channels tab: the sorted channel list, the tab badge count, the
 * empty-state text and the context-menu actions for the selected row, each held in a
 * MutableStateFlow and exposed as a StateFlow. PttBus events, config observers, the language
 * listener and the badge manager's counts feed two paths: an immediate rebuildList call, or
 * emitTick, which goes through a debounced tick stream before rebuilding. rebuildList runs on the
 * computation dispatcher, cancels the previous run and publishes only if it was not cancelled.
 * selectItem starts a second PttBus collector that keeps the selected row's menu current until
 * clearSelection, the next selectItem or onCleared cancels it. searchText, isLoading and the two
 * jobs are mutable state shared by these paths.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.client.core.notifications.BadgeNotificationManager
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.Recent
import com.seldezo.core.AppSection
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.di.ComputationDispatcher
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.NotificationEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase
import com.seldezo.ui.channelmanagement.domain.CreateChannelPromptCondition
import com.seldezo.ui.channelmanagement.domain.SetCreateChannelFlagAction
import com.seldezo.util.Time
import com.seldezo.util.BooleanHolder
import com.seldezo.ui.favorites.FavoritesStore
import com.seldezo.utils.CollectionUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * contactListNotificationManager is not kept as a field; it is only used in init to collect its
 * chat and emergency counts.
 */
class ContactsDlgChannelsViewModel @Inject constructor(
    private val pttBus: PttBus,
    private val signInManager: SignInManager,
    private val accounts: Accounts,
    private val config: Config,
    private val languageManager: LanguageManager,
    private val favorites: FavoritesStore,
    private val time: Time,
    private val defaultContactTracker: DefaultContactTracker,
    private val diagnostics: Diagnostics,
    private val logger: Logger,
    contactListNotificationManager: BadgeNotificationManager,
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    private val activeAccount: GetActiveAccountUseCase,
    private val contactManager: ContactManager,
    private val shouldShowCreateChannelUseCase: ShouldShowCreateChannelUseCase,
    private val shouldShowCreateChannelTooltipUseCase: CreateChannelPromptCondition,
    private val markChannelCreationInteractedUseCase: SetCreateChannelFlagAction,
    private val firebaseConfig: FirebaseConfig,
    private val displayNames: DisplayNames,
) : ViewModel(), RecentsListener, LanguageManagerEvents {

    companion object {
        /**
         * Ticks that arrive less than 300 ms apart collapse into one rebuild: ticks at 0, 100 and
         * 250 ms give a single rebuild about 550 ms after the first.
         */
        const val DEBOUNCE_MS = 300L
    }

    /**
     * Collector started by selectItem; the next selectItem, clearSelection and onCleared all
     * cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Latest rebuildList coroutine; cancelled inside synchronized(this) so a new run can replace
     * it.
     */
    private var rebuildJob: Job? = null
    /**
     * Set to true by emitTick before each tick; the debounce collector rebuilds only while it is
     * true.
     */
    private var isLoading = false
    /**
     * Null means no search. Null is not the same as an empty string: the notification row and the
     * empty-list flag in rebuildList are only used when this is null.
     */
    private var searchText: String? = null

    private val emptyStateFlow =
        MutableStateFlow<ContactsChannelsViewState>(buildEmptyState())
    /**
     * Starts empty, with no selection, selected index -1 and both flags false, until the first
     * rebuildList publishes.
     */
    private val listStateFlowSource =
        MutableStateFlow<ContactsDlgListViewState>(
            ContactsDlgListViewState(emptyList(), null, -1, false, false)
        )
    /**
     * Empty actions, null item and position -1 mean nothing is selected; clearSelection restores
     * exactly this value.
     */
    private val selectionStateFlow =
        MutableStateFlow<ContactsDlgContextMenuState>(ContactsDlgContextMenuState(emptyList(), null, -1))
    private val countStateFlow =
        MutableStateFlow(buildCountState())
    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the
     * action, and an action emitted with no collectors is dropped.
     */
    private val eventsFlow = MutableSharedFlow<ViewAction>()

    /**
     * The timestamp itself is never read by the collector; only the timing of emissions matters to
     * debounce.
     */
    private val tickFlow = MutableSharedFlow<Long>()

    /**
     * A change to either observed entry refreshes the badge and the empty state at once and
     * schedules a debounced list rebuild.
     */
    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            countStateFlow.value = buildCountState()
            emptyStateFlow.value = buildEmptyState()
            emitTick()
        }
    }

    /**
     * Registers the observer while the ViewModel is being built; onCleared removes it from this
     * same list.
     */
    private val configEntries =
        listOf<ConfigEntry<*>>(config.booleanSetting62, config.namedValueSetting).also { entries ->
            entries.forEach { it.addObserver(configObserver) }
        }

    /**
     * Both must hold: the contact list allows channel creation and booleanSetting62 is on.
     */
    private fun isChannelFeatureEnabled(): Boolean =
        accounts.lastAccount.contactList.canCreateChannels() && config.booleanSetting62.value

    private fun contactList(): ContactList = accounts.lastAccount.contactList

    /**
     * For example, with creation enabled the message uses "channels_empty" and showCreateChannel
     * is true; otherwise it uses "channels_empty_simple" and the button is hidden.
     */
    private fun buildEmptyState(): ContactsChannelsViewState {
        val showCreateChannel = isChannelFeatureEnabled()
        val key = if (showCreateChannel) "channels_empty" else "channels_empty_simple"
        return ContactsChannelsViewState(
            title = languageManager.getString("contacts_channels"),
            message = languageManager.getString(key),
            showCreateChannel = showCreateChannel
        )
    }

    private fun buildCountState(): ContactsTabBadgeState {
        // The badge reads the contact list's unread count only while booleanSetting62 is on;
        // otherwise it shows 0.
        val count = if (config.booleanSetting62.value) contactList().unreadCount() else 0
        return ContactsTabBadgeState(badgeCount = count, isUnreadChatVisible = false)
    }

    /**
     * Launches a coroutine because emit on the unbuffered tickFlow suspends until the debounce
     * collector accepts the value.
     */
    private fun emitTick() {
        viewModelScope.launch {
            isLoading = true
            tickFlow.emit(time.currentMillis())
        }
    }

    /**
     * Returns the rebuilt state to the caller and also stores it in emptyStateFlow.
     */
    fun refreshEmptyState(): ContactsChannelsViewState {
        return buildEmptyState().also { emptyStateFlow.value = it }
    }

    /**
     * WhileSubscribed keeps the upstream active only while the UI collects; the source's current
     * value is the initial value.
     */
    val listState: StateFlow<ContactsDlgListViewState> = listStateFlowSource.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        listStateFlowSource.value
    )

    val countState: StateFlow<ContactsTabBadgeState> = countStateFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        countStateFlow.value
    )

    val selectionState: StateFlow<ContactsDlgContextMenuState> = selectionStateFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        selectionStateFlow.value
    )

    /**
     * replay = 0 means a collector that subscribes late does not receive actions emitted before it
     * subscribed.
     */
    val eventsSharedFlow: SharedFlow<ViewAction> = eventsFlow.shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        replay = 0
    )

    /**
     * Listeners and collectors are attached first, then one rebuild runs so the list is filled
     * before any event arrives.
     */
    init {
        languageManager.addListener(this)

        viewModelScope.launch {
            // Rebuilds only after the debounce quiet period, and only once a tick has set
            // isLoading.
            tickFlow.debounce(DEBOUNCE_MS).collect {
                if (isLoading) {
                    rebuildList()
                }
            }
        }

        viewModelScope.launch {
            // Event types listed here either rebuild at once or schedule a debounced tick; the
            // badge is refreshed only for some of them, and types not listed are ignored.
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    1 -> {
                        countStateFlow.value = buildCountState()
                        emptyStateFlow.value = buildEmptyState()
                        rebuildList()
                    }

                    46, 69 -> {
                        emptyStateFlow.value = buildEmptyState()
                        emitTick()
                    }

                    7 -> {
                        // An event of this type that is not a ContactListChangedEvent is skipped,
                        // and one without channel changes causes no work.
                        val contactEvent = event as? ContactListChangedEvent ?: return@collect
                        if (contactEvent.hasChannelChanges()) {
                            emitTick()
                        }
                    }

                    130, 161 -> {
                        emptyStateFlow.value = buildEmptyState()
                        rebuildList()
                    }

                    100 -> {
                        emptyStateFlow.value = buildEmptyState()
                        emitTick()
                    }

                    87, 22, 23, 61, 62, 141 -> {
                        countStateFlow.value = buildCountState()
                        emptyStateFlow.value = buildEmptyState()
                        rebuildList()
                    }

                    166, 6 -> {
                        emptyStateFlow.value = buildEmptyState()
                        emitTick()
                    }

                    41, 42, 142 -> {
                        emptyStateFlow.value = buildEmptyState()
                        emitTick()
                    }
                }
            }
        }

        viewModelScope.launch {
            // The emitted value is ignored; the badge is recomputed from the contact list on each
            // emission.
            contactListNotificationManager.chatCount.collect {
                countStateFlow.value = buildCountState()
            }
        }

        viewModelScope.launch {
            // Each emergency-count emission rebuilds the list at once, without the debounce.
            contactListNotificationManager.emergencyCount.collect {
                rebuildList()
            }
        }

        rebuildList()
    }

    /**
     * Removes the config observers and the language listener that were added at construction, and
     * cancels the selection collector.
     */
    override fun onCleared() {
        super.onCleared()
        configEntries.forEach { it.removeObserver(configObserver) }
        languageManager.removeListener(this)
        loadJob?.cancel()
    }

    fun setSearchText(text: String) {
        // The comparison ignores case, so "Ops" after "ops" triggers no rebuild. The first ""
        // after null still counts as a change, because null never equals a string.
        if (text.equals(searchText, ignoreCase = true)) return
        searchText = text
        rebuildList()
    }

    /**
     * A null item leaves the current selection and its collector unchanged.
     */
    fun selectItem(item: ContactListItem?, position: Int) {
        val selectedItem = item ?: return
        selectionStateFlow.value =
            ContactsDlgContextMenuState(buildActions(selectedItem), selectedItem, position)

        // Cancels the previous collector so only the current selection is tracked.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Each listed event type rebuilds the action list for the captured selectedItem; type
            // 7 does so only when the event contains the selected contact.
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    0, 1 ->
                        selectionStateFlow.value =
                            selectionStateFlow.value.copy(items = buildActions(selectedItem))
                    7 -> {
                        val contactEvent =
                            event as? ContactListChangedEvent ?: return@collect
                        if (contactEvent.containsContact(selectedItem.contact)) {
                            selectionStateFlow.value =
                                selectionStateFlow.value.copy(items = buildActions(selectedItem))
                        }
                    }
                    54, 100 ->
                        selectionStateFlow.value =
                            selectionStateFlow.value.copy(items = buildActions(selectedItem))
                    21, 22, 23, 24 ->
                        selectionStateFlow.value =
                            selectionStateFlow.value.copy(items = buildActions(selectedItem))
                }
            }
        }
    }

    fun refreshContacts() {
        contactManager.refreshChannels()
    }

    fun clearSelection() {
        // Resets the menu to the no-selection value and stops refreshing its actions.
        selectionStateFlow.value = ContactsDlgContextMenuState(emptyList(), null, -1)
        loadJob?.cancel()
    }

    fun clearSearch() {
        searchText = null
        rebuildList()
    }

    override fun onRecent(recent: Recent?) {
        // Not used for channels.
    }

    /**
     * Only eventType 4 refreshes the channels; other notification types are ignored.
     */
    override fun onNotification(event: NotificationEvent?, eventType: Int) {
        if (eventType == 4) {
            contactManager.refreshChannels()
        } }

    /**
     * Also rebuilds the open context menu's actions, if a row is selected.
     */
    override fun onLanguageChanged() {
        emptyStateFlow.value = buildEmptyState()
        emitTick()
        updateSelection()
    }

    override fun onLanguageListChanged() {
        onLanguageChanged()
    }

    fun shouldShowCreateChannel(): Boolean = shouldShowCreateChannelUseCase.invoke()

    fun shouldShowCreateChannelTooltip(): Boolean {
        return shouldShowCreateChannelTooltipUseCase.invoke()
    }

    fun markCreateChannelInteracted() {
        markChannelCreationInteractedUseCase()
    }

    /**
     * Adds the invited channel from the event's name and password hash, then passes the event to
     * the client's handleNotification when a client is present.
     */
    fun handleAcceptInvitation(clickedItem: ContactMenuAction.AcceptChannelInvitation) {
        contactManager.addChannel(
            clickedItem.event.getChannelName(),
            clickedItem.event.getPasswordHash(),
            false,
            EventSource.INVITATION
        )
        ClientHolder.client?.handleNotification(clickedItem.event)
    }

    /**
     * Both client calls are skipped when ClientHolder.client is null.
     */
    fun handleDeclineInvitation(clickedItem: ContactMenuAction.DeclineChannelInvitation) {
        ClientHolder.client?.dismissChannelInvite(clickedItem.event.getChannelName())
        ClientHolder.client?.handleNotification(clickedItem.event)
    }

    /**
     * Each call launches its own coroutine on the computation dispatcher and cancels the previous
     * one, so listStateFlowSource only receives the result of the latest run.
     */
    private fun rebuildList() {
        // cancel only requests cancellation; the old run may still be computing, which is why the
        // result is checked with isActive before publishing.
        synchronized(this) { rebuildJob?.cancel() }
        rebuildJob = viewModelScope.launch(computationDispatcher) {
            // The previous selection is read from the published list state, so it survives
            // rebuilds.
            val previousSelect = listStateFlowSource.value.selectedItem
            val isVoicemailAvailable = signInManager.isSignedIn()
            val isAdmin = contactList().isAdmin()
            val isFilterSelected = config.namedValueSetting.value.isDark()
            val channels = mutableListOf<ContactListItem>()
            val search = mutableListOf<ContactListItem>()
            var selectedIndex = -1

            val search2 = searchText
            // The notification row is considered only when signed in, not admin, not searching and
            // booleanSetting62 is on.
            if (isVoicemailAvailable && !isAdmin && search2 == null && config.booleanSetting62.value) {
                val notification = contactList().topNotification()
                val notificationChannelsCount = contactList().notificationCount()
                // No top notification with a count of 1 adds no row. No top notification with a
                // count of 3 adds a row holding a placeholder ChannelContact2 that carries the
                // count 3.
                if (notification != null || notificationChannelsCount > 1) {
                    val holder = ContactListItem.newNotificationRow(
                        notification,
                        isFilterSelected,
                        true,
                        firebaseConfig,
                        activeAccount,
                        displayNames,
                        signInManager,
                    )
                    if (notification == null) {
                        holder.setContact(ChannelContact2(null, false, false), notificationChannelsCount)
                    }
                    holder.setListener(this@ContactsDlgChannelsViewModel)
                    holder.setExpanded(false)
                    channels.add(holder)
                }
            }

            // One holder is reused for every contact; collectContactRow resets it, and
            // matchesSearch can set it to send the row to the secondary list.
            val isChannel = BooleanHolder()
            // The fold carries the first newly built row that matches the previous selection, or
            // null if no row matches.
            var selected: ContactListItem? = contactList().fold(null) { contact, item ->
                collectContactRow(
                    isChannel = isChannel,
                    search = search2,
                    isFilterSelected = isFilterSelected,
                    visibleItems = channels,
                    directCallItems = search,
                    select = previousSelect,
                    result = item,
                    contact = contact
                )
            }
            // The same comparator sorts both lists and drives the binary search, which is only
            // valid because channels is sorted with it first.
            val comparator =
                ContactListItem.newComparator(
                    config.booleanSetting111.value,
                    true,
                    config.filterOfflineSetting.value,
                    false,
                    displayNames
                )
            if (channels.isNotEmpty()) {
                try {
                    channels.sortWith(comparator)
                } catch (e: IllegalArgumentException) {
                    logger.logError("(CONTACTS) Primary channel list sorting error", e)
                    diagnostics.reportError(e)
                    selected = null
                }
                if (selected != null) {
                    // When found, the selection becomes an index and selected is cleared;
                    // otherwise selected stays set and the secondary rows are checked next.
                    val index = CollectionUtils.binarySearchIndex(comparator, channels, selected)
                    if (index >= 0) {
                        selectedIndex = index
                        selected = null
                    }
                }
            }
            if (search.isNotEmpty()) {
                try {
                    search.sortWith(comparator)
                } catch (e: IllegalArgumentException) {
                    logger.logError("(CONTACTS) Secondary channel list sorting error", e)
                    diagnostics.reportError(e)
                }
                // Secondary matches go after the primary ones; the selection index follows them.
                for (item in search) {
                    // The index is taken before the add, so it is the row's final position. For
                    // example, with 5 primary rows, a match on the third secondary row gives 5 + 2
                    // = 7.
                    if (selected != null && comparator.compare(item, selected) == 0) {
                        selectedIndex = channels.size
                        selected = null
                    }
                    channels.add(item)
                }
            }
            // The notification row, placeholder contacts and hidden contacts do not count as
            // channels.
            val hasChannels = channels.any { item ->
                if (item is NotificationRowHolder) return@any false
                val contact = item.contact
                contact != null && !contact.isPlaceholder() && !contact.isHidden()
            }
            // selected stays non-null only when the previous selection matched no sorted position.
            // The loading flag needs sign-in in progress while not connected, and the empty flag
            // is set only when not searching.
            val newState = ContactsDlgListViewState(
                channels,
                selected,
                selectedIndex,
                !signInManager.isConnected() && signInManager.isSignInInProgress(),
                !hasChannels && search2 == null
            )
            // A run cancelled after computing does not overwrite a newer result; the lock pairs
            // with the one used for cancel.
            synchronized(this@ContactsDlgChannelsViewModel) {
                if (isActive) listStateFlowSource.value = newState
            }
        }
    }

    /**
     * Returns result unchanged unless this contact is the first to match select, in which case it
     * returns the new row. Rows that pass the filters go to directCallItems or visibleItems
     * depending on isChannel.
     */
    private fun collectContactRow(
        isChannel: BooleanHolder,
        search: String?,
        isFilterSelected: Boolean,
        visibleItems: MutableList<ContactListItem>,
        directCallItems: MutableList<ContactListItem>,
        select: ContactListItem?,
        result: ContactListItem?,
        contact: Contact
    ): ContactListItem? {
        // Invalid contacts, non-channels and visibility values other than 1 or 3 are skipped
        // before any row is built.
        if (!contact.isValid()) return result
        if (!contact.isChannel()) return result
        val visibility = contact.visibility()
        if (visibility != 1 && visibility != 3) {
            return result
        }
        // Reset before matchesSearch so a value left over from the previous contact cannot route
        // this row.
        isChannel.setValue(false)
        if (!contact.matchesSearch(search, isChannel)) return result
        val newItem = ContactListItem.newContactRow(
            contact,
            ContactListItem.ListMode.CONTACT_LIST,
            false,
            isFilterSelected,
            firebaseConfig,
            activeAccount,
            displayNames,
            signInManager,
        )
        if (isChannel.value) {
            directCallItems.add(newItem)
        } else {
            visibleItems.add(newItem)
        }

        // Only the first match is kept; later contacts that compare equal to select keep the
        // earlier row.
        if (result == null && select != null) {
            if (ContactListImpl.getComparator().compare(select, contact) == 0) {
                return newItem
            }
        }

        return result
    }

    /**
     * Looks up the current contact in the list, so the actions reflect its present state. A
     * Channel gets channel actions, a notification row gets invitation actions, and anything else
     * gets an empty list.
     */
    private fun buildActions(item: ContactListItem): MutableList<ContactMenuAction> {
        val contact = item.contact
        val menuActions = mutableListOf<ContactMenuAction>()
        val existingContact = contactList().findContact(contact)
        if (existingContact is Channel) {
            addChannelItems(menuActions, existingContact)
        } else if (item is NotificationRowHolder) {
            addRequestItems(menuActions, item)
        }
        return menuActions
    }

    private fun addRequestItems(
        items: MutableList<ContactMenuAction>,
        requestItem: NotificationRowHolder
    ) {
        // Only invitation notifications get the accept and decline pair; other notifications add
        // nothing.
        val event = requestItem.notification as? ChannelInvitationEvent
        if (event != null) {
            items.add(ContactMenuAction.AcceptChannelInvitation(event))
            items.add(ContactMenuAction.DeclineChannelInvitation(event))
        }
    }

    /**
     * Actions are added in a fixed order: open, favorite, default contact, connection, mute, then
     * details and delete.
     */
    private fun addChannelItems(items: MutableList<ContactMenuAction>, existing: Channel) {
        items.add(ContactMenuAction.OpenTalk)
        addFavoriteItems(existing, items)
        val actions = existing.getDisabledActions()

        // The default-contact toggle is hidden while the tracker is tracking or when
        // DEFAULT_CONTACT is a disabled action.
        if (!defaultContactTracker.isTracking && !actions.contains(ContactAction.DEFAULT_CONTACT)) {
            if (existing.isDefaultContact()) {
                items.add(ContactMenuAction.ClearDefaultContact)
            } else {
                items.add(ContactMenuAction.SetDefaultContact)
            }
        }

        val status = existing.getStatus()
        // Permanent channels get no connect or disconnect action. Status 2 or 6 gives disconnect,
        // plus invite for non-admins when booleanSetting77 is on. Status 0 on a channel that is
        // not disabled gives connect. Any other status adds nothing.
        if (!existing.isPermanent()) {
            if (status == 2 || status == 6) {
                if (!contactList().isAdmin() && config.booleanSetting77.value) {
                    items.add(ContactMenuAction.InviteToChannel)
                }
                items.add(ContactMenuAction.DisconnectChannel(existing, signInManager.isSignedIn()))
            } else if (status == 0 && !existing.isDisabled()) {
                items.add(ContactMenuAction.ConnectChannel(existing, signInManager.isSignedIn()))
            }
        }

        // The mute toggle is hidden when booleanSetting4 is on or when MUTE is a disabled action.
        if (!config.booleanSetting4.value && !actions.contains(ContactAction.MUTE)) {
            if (existing.isMuted()) {
                items.add(ContactMenuAction.Unmute(existing))
            } else {
                items.add(ContactMenuAction.Mute(existing))
            }
        }

        // Admins get neither details nor delete. Delete also needs booleanSetting62 and either an
        // owner or a channel that is not shared.
        if (!contactList().isAdmin()) {
            items.add(ContactMenuAction.ViewChannelDetails)
            if (config.booleanSetting62.value && (existing.getOwner() != null || !existing.isShared())) {
                items.add(ContactMenuAction.DeleteChannel)
            }
        }
    }

    private fun updateSelection() {
        // Does nothing when no row is selected.
        val selected = selectionStateFlow.value.parentListItem ?: return
        selectionStateFlow.value =
            selectionStateFlow.value.copy(items = buildActions(selected))
    }

    fun emitItemAction(item: ContactListItem?) {
        item ?: return
        // A notification row without a notification maps to ViewEvent for its kind, and one with a
        // notification maps to ViewNotification; any other row opens its contact in the Channels
        // section.
        val action = when (item) {
            is NotificationRowHolder -> {
                val notification = item.notification
                if (notification == null) {
                    ViewAction.ViewEvent(item.itemKind)
                } else {
                    ViewAction.ViewNotification(notification)
                }
            }
            else -> ViewAction.ViewContact(item.contact, AppSection.Channels)
        }
        // Emitted from a coroutine because the unbuffered emit suspends while collectors are
        // present.
        viewModelScope.launch { eventsFlow.emit(action) }
    }

    private fun addFavoriteItems(existing: Contact, items: MutableList<ContactMenuAction>) {
        // The favorite toggle appears only for contacts that can be favorites. It is disabled when
        // offline or when the contact is read-only.
        if (favorites.canFavorite(existing)) {
            val isEnabled = signInManager.isSignedIn() && !existing.isReadOnly()
            if (existing.isFavorite()) {
                items.add(ContactMenuAction.Unfavorite(enabled = isEnabled))
            } else {
                items.add(ContactMenuAction.Favorite(enabled = isEnabled))
            }
        }
    }
}
