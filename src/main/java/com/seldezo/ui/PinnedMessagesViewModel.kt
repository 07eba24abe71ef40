/*
 * Holds the pinned messages shown for the current contact, which can only hold pins when it is a
 * channel. Pin lists arrive as contact and item pairs from pinMessageProcessor.historyFlow. They
 * are filtered by three boolean config settings, sorted with the most recently pinned first, and
 * published in _pins. The selected pin is tracked in _selectedUuid, and _previousUuid keeps the
 * one before it. pinMessage sends a pin or unpin request on the IO dispatcher, then either reloads
 * the pins or emits an error toast, and always records analytics. The config observers added in
 * init are removed in onCleared.
 */
package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.PinnedMessagesAnalytics
import com.seldezo.client.contacts.UserContact
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.core.DisplayNames
import com.seldezo.core.ServiceLocator
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pin.PinMessageProcessor
import com.seldezo.pin.PinnedStoredData
import com.seldezo.ui.history.pinnedmessages.PinnedMessageDisplayItem
import com.seldezo.ui.viewmodel.PlainText
import com.seldezo.util.ServerClock
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PinnedMessagesViewModel @Inject constructor(
    private val environment: NetworkCoreEnvironment,
    private val history: History?,
    private val activeAccount: GetActiveAccountUseCase,
    private val contactManager: ContactManager,
    private val locale: LanguageManager,
    private val config: Config,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val analytics: PinnedMessagesAnalytics,
    private val pinMessageProcessor: PinMessageProcessor
) : ViewModel() {

    /**
     * Changed only by setContact, and read by the pin checks, the reloads and every analytics
     * call.
     */
    private var currentContact: Contact? = null

    /**
     * Has no replay or buffer, so emit waits for the current collectors, and an error emitted
     * while nobody collects is lost.
     */
    private val pinEvents = MutableSharedFlow<ErrorToastState>()

    /**
     * Any change to a watched setting re-filters the last cached pin list, without fetching it
     * again.
     */
    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            loadPins()
        }
    }

    /**
     * updatePins reads these same three settings, so a change to any of them alters which items
     * are kept.
     */
    private val configEntries: List<ConfigEntry<Boolean>> = listOf(
        config.booleanSetting85,
        config.booleanSetting3,
        config.booleanSetting72
    )

    init {
        // Runs for the whole life of viewModelScope. Null values are skipped, and
        // updatePinsForContact drops lists that belong to a different contact.
        viewModelScope.launch {
            pinMessageProcessor.historyFlow.collect {
                if (it != null) {
                    updatePinsForContact(it.first, it.second)
                }
            }
        }
        configEntries.forEach { entry ->
            entry.addObserver(configObserver)
        }
    }

    /**
     * False when there is no active account or its contact list is null. The analytics calls
     * receive this value, and trackPinResult passes it as admin.
     */
    private fun isAccountContactListReady(): Boolean {
        val currentAccount = activeAccount() ?: return false
        val contactList = currentAccount.contactList ?: return false
        return contactList.isLoaded()
    }

    /**
     * A null contact or any contact that is not a channel gives false.
     */
    private fun canPinInContact(): Boolean {
        val contact = currentContact
        return contact?.isChannel() == true
    }

    /**
     * Uses only the latest cached value of historyFlow, so it does nothing before the first load.
     */
    private fun loadPins() {
        val historyFlow = pinMessageProcessor.historyFlow.value
        if (historyFlow != null) {
            updatePinsForContact(historyFlow.first, historyFlow.second)
        }
    }

    /**
     * The result is not returned here; it comes back through historyFlow, which init collects.
     * currentContact is read when the coroutine runs, and the reload is skipped if it is null by
     * then.
     */
    private fun refreshPins() {
        viewModelScope.launch(Dispatchers.IO) {
            pinMessageProcessor.loadHistory(environment, currentContact ?: return@launch)
        }
    }

    private val _pins = MutableStateFlow<List<PinnedMessageDisplayItem>>(emptyList())

    private val _selectedUuid = MutableStateFlow<String?>(null)

    private val _previousUuid = MutableStateFlow<String?>(null)

    /**
     * At most 3 pins. pinMessage captures this before sending, to tell a new pin apart from one
     * that replaces the oldest.
     */
    fun canPinMore(): Boolean {
        return _pins.value.size < 3
    }

    /**
     * currentIndex is taken before _pins is replaced, so a selection that vanishes can fall back
     * to the same position. A null list, as setContact passes for non-channels, clears the pins.
     */
    private fun updatePins(pinnedItems: List<HistoryItem>? = null) {
        val currentIndex = _pins.value.indexOfFirst { it.uumid == _selectedUuid.value }
        val useEmergencyMessages = config.booleanSetting85.value == true
        val useGroupPingMessages = config.booleanSetting3.value == true
        val useLocationMessages = config.booleanSetting72.value == true
        // Items of type 8, 512 or 4096 are kept only while their matching setting is true, and all
        // other types are always kept.
        _pins.value = pinnedItems?.filter { item ->
            when (item.getType()) {
                8 -> useEmergencyMessages
                512 -> useLocationMessages
                4096 -> useGroupPingMessages
                else -> true
            }
        }?.sortedByDescending { item -> item.getPinnedData()?.pinnedAt }?.mapNotNull { item ->
            val from = item.getEmergencyId()
            // Items with no pinned data have a null pinnedAt and sort after all dated pins.
            val author = item.getAuthor()

            // An item is dropped when getEmergencyId is null or blank or when isSending is false.
            // That id becomes the pin's uumid.
            if (!from.isNullOrBlank() && item.isSending()) {
                PinnedMessageDisplayItem(
                    uumid = from,
                    title = if (!item.isOutgoing()) {
                        // Incoming items name the author when there is one and otherwise the
                        // channel. Outgoing items use the localized "contacts_you" text.
                        if (author != null) {
                            displayNames.getChannelUserDisplayName(channelUser = author)
                        } else {
                            displayNames.getUserDisplayName(name = item.getChannel())
                        }
                    } else {
                        locale.getString("contacts_you")
                    },
                    description = if (item.getType() == 8) {
                        // Type 8 items show their last-modified time converted to server time, and
                        // every other type shows its transcription.
                        ServerClock.formatTime(ServerClock.toServerTime(item.getLastModified()))
                    } else { item.getTranscription() },
                    historyItem = item
                )
            } else null
        } ?: emptyList()

        // Example: the pins are A, B and C, and B at index 1 is selected. If the new list is A and
        // C, B is missing and selectPinAt(1) selects C. If the new list is empty, the selection
        // becomes null.
        if (_selectedUuid.value == null && _pins.value.isNotEmpty()) {
            val firstPin = _pins.value.first()
            setSelectedUuid(firstPin.uumid)
        } else if (!_pins.value.any { it.uumid == _selectedUuid.value }) {
            selectPinAt(currentIndex)
        }
    }

    /**
     * Clamps out-of-range indexes. An index of -1, meaning nothing was selected, picks the first
     * pin. An index of 3 with two pins picks the last one.
     */
    private fun selectPinAt(newIndex: Int) {
        val uuid = if (_pins.value.isNotEmpty()) {
            if (newIndex in 0 until _pins.value.size) {
                _pins.value.getOrNull(newIndex)?.uumid
            } else if (newIndex >= _pins.value.size) {
                _pins.value.last().uumid
            } else {
                _pins.value.first().uumid
            }
        } else {
            null
        }

        setSelectedUuid(uuid)
    }

    /**
     * Setting an equal contact again changes nothing. A new contact always clears both selection
     * flows first.
     */
    fun setContact(newContact: Contact?) {
        if (newContact != currentContact) {
            currentContact = newContact
            _selectedUuid.value = null
            _previousUuid.value = null

            // Cached pins are shown at once, and refreshPins then fetches fresh ones in the
            // background.
            if (canPinInContact() && newContact != null) {
                loadPins()
                refreshPins()
            } else {
                // A null or non-channel contact gets an empty pin list.
                updatePins()
            }
        }
    }

    /**
     * _previousUuid moves only on a real change, so it never equals the value just set.
     */
    fun setSelectedUuid(newSelectedUumid: String?) {
        if (_selectedUuid.value != newSelectedUumid) {
            _previousUuid.value = _selectedUuid.value
            _selectedUuid.value = newSelectedUumid
        }
    }

    /**
     * Wraps around: with 3 pins, index 2 moves to 0. A selection that is not found gives -1, which
     * moves to the first pin.
     */
    fun selectNextPin() {
        val uuid = if (_pins.value.isNotEmpty()) {
            val currentIndex = _pins.value.indexOfFirst { it.uumid == _selectedUuid.value }
            val nextIndex = (currentIndex + 1) % _pins.value.size
            _pins.value.getOrNull(nextIndex)?.uumid
        } else {
            null
        }

        setSelectedUuid(uuid)
    }

    /**
     * Everything analytics needs is captured before the launch, because _pins may change before
     * the request finishes. Contacts that are not channels are ignored.
     */
    fun pinMessage(message: HistoryItem) {
        val channel = currentContact as? Channel ?: return
        val wasPinned = message.isPinned()
        val couldPinMoreMessages = canPinMore()
        val now = ServiceLocator.time.currentMillis()
        // The list is sorted newest first, so the last item has the earliest pinnedAt.
        val oldestPinItem = _pins.value.lastOrNull()?.historyItem
        // Pin durations are measured in seconds
        val oldestPinDuration =
            oldestPinItem?.getPinnedData()?.let { (now - it.pinnedAt) / 1000 } ?: 0L
        // Example: a message pinned 90,500 ms ago gives 90. An unpinned message gives 0.
        val currentPinDuration = message.getPinnedData()?.let { (now - it.pinnedAt) / 1000 } ?: 0L

        viewModelScope.launch(Dispatchers.IO) {
            // The message's current pinned state decides whether it is unpinned or pinned.
            val dialogue = if (wasPinned) {
                environment.getMessageEnvironment().createUnpinRequest(message, channel)
            } else {
                environment.getMessageEnvironment().createPinRequest(message, channel)
            }
            dialogue.run()

            // Success reloads the pins from the server. Failure picks the removal or addition
            // error text to match the direction of the request.
            if (dialogue.isSuccessful()) {
                refreshPins()
            } else {
                val toastMessage = languageManager.getString(
                    if (wasPinned) "pin_remove_message_error" else "pin_add_message_error"
                )
                pinEvents.emit(ErrorToastState(PlainText(toastMessage)))
            }

            // Both outcomes are reported, with the same success value that chose the branch above.
            trackPinResult(
                item = message,
                success = dialogue.isSuccessful(),
                wasPinned = wasPinned,
                couldPinMoreMessages = couldPinMoreMessages,
                currentPinDuration = currentPinDuration,
                oldestPin = oldestPinItem,
                oldestPinDuration = oldestPinDuration
            )
        }
    }

    private fun updatePinsForContact(dataContact: Contact, dataPins: List<HistoryItem>?) {
        // Needs a current contact with a non-blank name equal to the incoming contact's name. This
        // keeps a late result for an earlier contact from replacing the shown pins.
        if (currentContact?.name != null && !currentContact?.name.isNullOrBlank() && dataContact.name == currentContact?.name) {
            updatePins(dataPins)
        }
    }

    /**
     * Pinning needs a channel contact and an item whose isSending is true, the same condition
     * updatePins uses to show an item.
     */
    fun canPinMessage(message: HistoryItem) = canPinInContact() && message.isSending()

    /**
     * Tries getImageData with false first and then with true. It returns null when history is
     * absent or neither call has data, and BitmapFactory also returns null for bytes it cannot
     * decode.
     */
    fun loadPinThumbnail(item: HistoryItem): Bitmap? {
        var imageData = history?.getImageData(item, false)
        if (imageData == null) {
            imageData = history?.getImageData(item, true)
        }
        return if (imageData != null) {
            BitmapFactory.decodeByteArray(imageData.data, 0, imageData.data.size)
        } else {
            null
        }
    }

    /**
     * Nothing is reported while there is no current contact.
     */
    fun trackMessageSelected(item: HistoryItem) {
        val contact = currentContact ?: return
        analytics.trackPinOpened(item, contact, isAccountContactListReady())
    }

    fun trackMessageShown(item: HistoryItem) {
        val contact = currentContact ?: return
        // pinIndex is 1-based, so a selection that is not found is reported as 0.
        val index = _pins.value.indexOfFirst { it.uumid == _selectedUuid.value }
        val pinsCount = _pins.value.size
        analytics.trackPinShown(
            item = item,
            from = contact,
            pinnerUserId = item.getPinnedData()?.let { data ->
                data.pinnedBy?.let {
                    // The pinning user's id is converted to that user's analytics id, and it stays
                    // null when the pin has no pinnedBy.
                    contactManager.contactAnalyticsIdUseCase.invoke(
                        UserContact(it)
                    )
                }
            },
            pinIndex = index + 1,
            totalPins = pinsCount
        )
    }

    /**
     * An item that is already pinned is reported as dismissed, and any other item as viewed.
     */
    fun trackMessageAction(item: HistoryItem) {
        val contact = currentContact ?: return
        if (item.isPinned()) {
            analytics.trackPinDismissed(item, contact, isAccountContactListReady())
        } else {
            analytics.trackPinViewed(item, contact, isAccountContactListReady())
        }
    }

    // A pin change the user cancels in its confirmation dialog is reported as dismissed.
    fun cancelPinChange(item: HistoryItem) {
        val contact = currentContact ?: return
        analytics.trackPinDismissed(item, contact, isAccountContactListReady())
    }

    /**
     * A null item is reported with pinExists false and no item type.
     */
    fun trackPin(data: PinnedStoredData, item: HistoryItem?) {
        val contact = currentContact ?: return
        analytics.trackPinExists(
            uid = data.pinnedUumid,
            itemType = item?.getType(),
            pinnerUserId = data.pinnedBy?.let {
                contactManager.contactAnalyticsIdUseCase.invoke(UserContact(it))
            },
            from = contact,
            pinExists = item != null
        )
    }

    private fun trackPinResult(
        item: HistoryItem,
        success: Boolean,
        wasPinned: Boolean,
        couldPinMoreMessages: Boolean,
        currentPinDuration: Long,
        oldestPin: HistoryItem?,
        oldestPinDuration: Long
    ) {
        // currentContact is read when the request finishes, and nothing is reported if it is null
        // by then.
        val contact = currentContact ?: return
        if (success) {
            if (wasPinned) {
                analytics.trackPinRemoved(
                    item = item,
                    from = contact,
                    admin = isAccountContactListReady(),
                    pinDuration = currentPinDuration,
                    replaced = false
                )
            } else {
                // When 3 pins already existed, the oldest is reported as removed with replaced set
                // to true, and the new pin is also marked as replacing.
                if (couldPinMoreMessages) {
                    analytics.trackMessagePinned(item, contact, isAccountContactListReady(), false)
                } else {
                    oldestPin?.let {
                        analytics.trackPinRemoved(
                            item = it,
                            from = contact,
                            admin = isAccountContactListReady(),
                            pinDuration = oldestPinDuration,
                            replaced = true
                        )
                    }
                    analytics.trackMessagePinned(item, contact, isAccountContactListReady(), true)
                }
            }
        } else {
            // Failed pin and unpin requests are both reported through the same call.
            analytics.trackPinFailed(item, contact, isAccountContactListReady())
        }
    }

    /**
     * Removing the observers stops config changes from calling loadPins once the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        _selectedUuid.value = null
        _previousUuid.value = null
        configEntries.forEach { entry ->
            entry.removeObserver(configObserver)
        }
        super.onCleared()
    }

    /**
     * Null when nothing is selected or the selected uumid is no longer among the pins.
     */
    fun getSelectedItem(): HistoryItem? {
        val selectedUuid = _selectedUuid.value
        return if (selectedUuid != null) {
            _pins.value.firstOrNull { it.uumid == selectedUuid }?.historyItem
        } else {
            null
        }
    }

    /**
     * These getters return the mutable flows themselves, so callers can also write to them.
     */
    fun getSelectedUuidFlow() = _selectedUuid

    fun getPreviousUuidFlow() = _previousUuid

    fun getPinsFlow() = _pins

    fun getPinEvents() = pinEvents

    fun getSelectedPinnedMessage(): HistoryItem? =
        _pins.value.firstOrNull { it.uumid == _selectedUuid.value }?.historyItem
}
