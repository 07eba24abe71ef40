package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventNames
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.config.AddressbookConfig
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.config.IapConfig
import com.seldezo.config.PlaceholderAccountsConfig
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.AppSection
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.di.ComputationDispatcher
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.ContactRequestEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.pttbus.PttBus
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate
import com.seldezo.ui.favorites.FavoritesStore
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the users tab of the contacts screen: the pending contact requests and the users
 * of the contact list (filtered by the search text), the tab badge, the header and the context
 * menu of the selected row.
 */
class ContactsDlgUsersViewModel @Inject constructor(
    private val accounts: Accounts,
    private val pttBus: PttBus,
    private val config: Config,
    private val languageManager: LanguageManager,
    private val signInManager: SignInManager,
    private val logger: Logger,
    private val diagnostics: Diagnostics,
    private val manager: PendingNotificationManager,
    private val addressbookConfig: AddressbookConfig,
    private val favorites: FavoritesStore,
    private val time: Time,
    private val defaultContactTracker: DefaultContactTracker,
    private val messageEnvironment: Lazy<MessageEnvironment>,
    private val placeholderAccounts: PlaceholderAccountsConfig,
    private val iapConfig: IapConfig,
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    private val activeAccount: GetActiveAccountUseCase,
    private val contactManager: ContactManager,
    private val analytics: AnalyticsController,
    private val firebaseConfig: FirebaseConfig,
    private val displayNames: DisplayNames,
    private val showInviteFriendsCellUseCase: EmptyStateVisibilityPredicate,
    private val launchQuickJoinUseCase: Lazy<LaunchQuickJoinUseCase>,
) : ViewModel(), LanguageManagerEvents {

    /**
     * Header of the tab: its text and the kind of account, which picks the add button (null: no
     * button).
     */
    data class EmptyHeader(val text: String, val accountType: AccountType?)

    private var searchText: String? = null

    /** Collector of bus events for the open context menu; replaced on each new selection. */
    private var selectionJob: Job? = null

    /** The latest rebuild of the list; a newer rebuild supersedes it. */
    private var rebuildJob: Job? = null

    private val usersState = MutableStateFlow(ContactsDlgListViewState(emptyList(), null, -1, false, false))
    private val countState = MutableStateFlow(ContactsTabBadgeState(manager.getRequestCount(), false))
    private val selectionState = MutableStateFlow(ContactsDlgContextMenuState(emptyList(), null, -1))
    private val events = MutableSharedFlow<ViewAction>()

    val usersFlow: StateFlow<ContactsDlgListViewState> = usersState
    val countFlow: StateFlow<ContactsTabBadgeState> = countState
    val selectionFlow: StateFlow<ContactsDlgContextMenuState> = selectionState
    val eventFlow: SharedFlow<ViewAction> = events

    /** The invite row is shown under a list that has rows, when the quick-join invite applies. */
    val isInviteCellShown: Boolean
        get() = showInviteFriendsCellUseCase(usersState.value.items.isNotEmpty())

    init {
        languageManager.addListener(this)
        viewModelScope.launch {
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    1, 22, 23, 87, 130, 141, 161 -> rebuildList()
                    7 -> if ((event as? ContactListChangedEvent)?.hasUserChanges() == true) rebuildList()
                }
            }
        }
        viewModelScope.launch {
            // Contact requests arriving or leaving change both the badge and the request rows.
            manager.countFlow.collect {
                countState.value = ContactsTabBadgeState(manager.getRequestCount(), false)
                rebuildList()
            }
        }
        rebuildList()
    }

    override fun onCleared() {
        super.onCleared()
        selectionJob?.cancel()
        languageManager.removeListener(this)
    }

    override fun onLanguageChanged() {
        rebuildList()
        refreshSelection()
    }

    override fun onLanguageListChanged() = onLanguageChanged()

    fun onResume() = rebuildList()

    fun setSearchText(text: String) {
        if (text.equals(searchText, ignoreCase = true)) return
        searchText = text
        rebuildList()
    }

    fun clearSearch() {
        searchText = null
        rebuildList()
    }

    private fun contactList(): ContactList = accounts.lastAccount.contactList

    fun buildEmptyHeader(): EmptyHeader {
        val account = accounts.lastAccount
        // A locked account can't add anyone; an account of a company network invites coworkers.
        val type = when {
            account.isLocked -> null
            account.networkName.isNullOrEmpty() -> AccountType.CONSUMER
            else -> AccountType.SELDEZO_WORK
        }
        return EmptyHeader(languageManager.getString("contacts_users"), type)
    }

    fun openInviteTeam() {
        launchQuickJoinUseCase.get().launch(QuickJoinSurface.CONTACTS)
    }

    /** A tap opens the contact, or the request of a request row. */
    fun selectUser(item: ContactListItem?) {
        item ?: return
        val action = if (item is NotificationRowHolder) {
            val notification = item.notification ?: return
            ViewAction.ViewNotification(notification)
        } else {
            val contact = item.contact ?: return
            ViewAction.ViewContact(contact, AppSection.Contacts)
        }
        viewModelScope.launch { events.emit(action) }
    }

    /** A long press opens the context menu of the row and keeps it current while it is shown. */
    fun selectUserAt(item: ContactListItem?, position: Int) {
        val selected = item ?: return
        selectionState.value = ContactsDlgContextMenuState(buildActions(selected), selected, position)
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch {
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    0, 1, 21, 22, 23, 24, 54, 100 -> refreshSelection()
                    7 -> if ((event as? ContactListChangedEvent)?.containsContact(selected.contact) == true) {
                        refreshSelection()
                    }
                }
            }
        }
    }

    fun clearSelection() {
        selectionState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
        selectionJob?.cancel()
    }

    fun trackContextMenu() {
        analytics.trackEvent(FlaggedAnalyticsEvent(AnalyticsEventNames.displayContextMenu))
    }

    fun acceptRequest(action: ContactMenuAction.AcceptContactRequest) =
        answerRequest(action.event, true)

    fun declineRequest(action: ContactMenuAction.DeclineContactRequest) =
        answerRequest(action.event, false)

    /** Ignoring a request blocks its sender. */
    fun ignoreRequest(action: ContactMenuAction.BlockContactRequest) {
        val name = action.event.getContactName()
        manager.removeContactRequest(name)
        contactManager.setUserAuthorized(name, false, EventSource.INVITATION)
        analytics.trackEvent(AnalyticsEventWrapper.newContactBlocked())
        clearSelection()
        rebuildList()
    }

    private fun answerRequest(event: ContactRequestEvent, accept: Boolean) {
        val name = event.getContactName()
        manager.removeContactRequest(name)
        contactManager.setUserAuthorized(name, accept, EventSource.INVITATION)
        analytics.trackEvent(
            if (accept) AnalyticsEventWrapper.newContactAccepted() else AnalyticsEventWrapper.newContactDeclined()
        )
        clearSelection()
        rebuildList()
    }

    private fun refreshSelection() {
        val selected = selectionState.value.parentListItem ?: return
        selectionState.value = selectionState.value.copy(items = buildActions(selected))
    }

    private fun buildActions(item: ContactListItem): List<ContactMenuAction> {
        val items = mutableListOf<ContactMenuAction>()
        if (item is NotificationRowHolder) {
            val request = item.notification as? ContactRequestEvent ?: return items
            items += ContactMenuAction.AcceptContactRequest(request)
            items += ContactMenuAction.DeclineContactRequest(request)
            items += ContactMenuAction.BlockContactRequest(request)
            return items
        }
        val contact = contactList().findContact(item.contact ?: return items) ?: return items
        items += ContactMenuAction.OpenTalk
        if (favorites.canFavorite(contact)) {
            val enabled = signInManager.isSignedIn() && !contact.isReadOnly()
            items += if (contact.isFavorite()) ContactMenuAction.Unfavorite(enabled) else ContactMenuAction.Favorite(enabled)
        }
        val disabled = contact.getDisabledActions()
        if (!defaultContactTracker.isTracking && !disabled.contains(ContactAction.DEFAULT_CONTACT)) {
            items += if (contact.isDefaultContact()) ContactMenuAction.ClearDefaultContact else ContactMenuAction.SetDefaultContact
        }
        if (!config.booleanSetting4.value && !disabled.contains(ContactAction.MUTE)) {
            items += if (contact.isMuted()) ContactMenuAction.Unmute(contact) else ContactMenuAction.Mute(contact)
        }
        if (!accounts.lastAccount.isLocked) {
            items += ContactMenuAction.DeleteContact
        }
        return items
    }

    /**
     * Request rows come first (only without a search), then the users matching the search; users
     * that only match on a secondary name follow the primary matches.
     */
    private fun rebuildList() {
        val previousJob = rebuildJob
        rebuildJob = viewModelScope.launch(computationDispatcher) {
            previousJob?.cancelAndJoin()
            val search = searchText
            val previous = usersState.value.selectedItem?.contact
            val requests = mutableListOf<ContactListItem>()
            if (search == null) {
                manager.getEvents().filterIsInstance<ContactRequestEvent>().forEach { request ->
                    requests += ContactListItem.newNotificationRow(
                        request, false, true, firebaseConfig, activeAccount, displayNames, signInManager
                    )
                }
            }
            val primary = mutableListOf<ContactListItem>()
            val secondary = mutableListOf<ContactListItem>()
            val secondaryMatch = BooleanHolder()
            contactList().forEachContact { contact: Contact ->
                if (contact.isValid() && !contact.isChannel() && contact.getType() == 0) {
                    secondaryMatch.setValue(false)
                    if (contact.matchesSearch(search, secondaryMatch)) {
                        val row = ContactListItem.newContactRow(
                            contact, ContactListItem.ListMode.CONTACT_LIST, false, false,
                            firebaseConfig, activeAccount, displayNames, signInManager
                        )
                        if (secondaryMatch.value) secondary += row else primary += row
                    }
                }
            }
            val comparator = ContactListItem.newComparator(displayNames)
            try {
                primary.sortWith(comparator)
                secondary.sortWith(comparator)
            } catch (e: IllegalArgumentException) {
                logger.logError("(CONTACTS) User list sorting error", e)
                diagnostics.reportError(e)
            }
            val items = requests + primary + secondary
            var selected: ContactListItem? = null
            var selectedIndex = -1
            if (previous != null) {
                selectedIndex = items.indexOfFirst { it !is NotificationRowHolder && it.contact == previous }
                if (selectedIndex >= 0) selected = items[selectedIndex]
            }
            ensureActive()
            usersState.value = ContactsDlgListViewState(
                items,
                selected,
                selectedIndex,
                false,
                primary.isEmpty() && secondary.isEmpty() && requests.isEmpty() && search == null
            )
        }
    }
}
