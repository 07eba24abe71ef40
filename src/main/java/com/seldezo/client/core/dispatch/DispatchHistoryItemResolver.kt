/*
 * Turns the history items of a dispatcher channel into list rows, folding the items that share a
 * call id into one call row, and hands every other item to internalResolver. createRow is called
 * item by item. The first item of a call builds a CallHistoryItem row and keeps it in
 * itemsByCallId, and later items of that call adjust that stored row through updateExistingItem
 * instead of getting rows of their own. A call's end item, or a row built from the channel's live
 * call, moves the id into completedCallIds, after which items of that call produce Loading.
 * updateState clears both collections, so call grouping starts over after each call to it.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.CallHistoryItem
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.DisplayNames
import com.seldezo.crypto.Crypto
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.ui.BaseListItem
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.ListAdapter
import com.seldezo.ui.history.HistoryEnvironment
import com.seldezo.ui.history.HistoryItemAction
import com.seldezo.ui.history.HistoryItemContext
import com.seldezo.ui.history.HistoryListState
import com.seldezo.ui.history.HistoryRowProvider
import com.seldezo.util.StringUtils

/**
 * HistoryRowProvider implementation
 */
class DispatchHistoryItemResolver(
    private val activeAccount: GetActiveAccountUseCase,
    private val displayNames: DisplayNames,
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val translationStateUseCase: HistoryListItemTranslationStateUseCase,
    private val internalResolver: HistoryRowProvider,
    private val dateHeaderResolver: HistoryRowProvider,
    private val crypto: Crypto
) : HistoryRowProvider {

    /**
     * Rows of calls still being assembled, keyed by call id. A row goes in when the first item of
     * its call is seen and comes out when the call's type 131072 item arrives; rows built from the
     * live call never enter it.
     */
    private val itemsByCallId = HashMap<Long, HistoryListItem>()
    /**
     * Ids of calls whose row is final; createRow returns Loading for any further item of these
     * calls.
     */
    private val completedCallIds = ArrayList<Long>()

    /**
     * Returns Refreshed with rows to show, Loading when the item is held back or its call is
     * already finished, or whatever internalResolver or updateExistingItem returns.
     */
    override fun createRow(
        environment: HistoryEnvironment,
        index: Int,
        currentItems: List<ListAdapter.Item>,
        oldSelectedItems: List<HistoryItem>?,
        currentSelectedItems: MutableList<HistoryItem>,
        historyItem: BaseHistoryItem
    ): HistoryListState {

        // Only use this logic for dispatch history queues
        if (historyItem.callId() <= 0) {
            // Items with no call id, or one that doesn't parse to a positive number, take the
            // regular path; for example a call id of "abc" becomes 0 and is delegated.
            return internalResolver.createRow(
                environment = environment,
                index = index,
                currentItems = currentItems,
                oldSelectedItems = oldSelectedItems,
                currentSelectedItems = currentSelectedItems,
                historyItem = historyItem
            )
        }
        val contact = environment.contact
        val channel = contact as? DispatchChannel
        // A contact that isn't a DispatchChannel, or one whose info is null, also takes the
        // regular path.
        val info = channel?.info ?: return internalResolver.createRow(
            environment = environment,
            index = index,
            currentItems = currentItems,
            oldSelectedItems = oldSelectedItems,
            currentSelectedItems = currentSelectedItems,
            historyItem = historyItem
        )
        // Only channel info reporting isDispatcher is grouped by call here.
        if (!info.isDispatcher) {
            return internalResolver.createRow(
                environment = environment,
                index = index,
                currentItems = currentItems,
                oldSelectedItems = oldSelectedItems,
                currentSelectedItems = currentSelectedItems,
                historyItem = historyItem
            )
        }

        // A call that already produced its final row swallows its remaining items.
        if (completedCallIds.contains(historyItem.callId())) {
            return HistoryListState.Loading
        }

        // call message fetched afterwards
        itemsByCallId[historyItem.callId()]?.let {
            // Later items of a call whose row exists only adjust that row; see updateExistingItem.
            return updateExistingItem(
                existingItem = it,
                additionalMessageForCall = historyItem
            )
        }

        val currentCall = (environment.contact as? DispatchChannel)
            ?.info
            ?.currentCall
        // The live call is matched when its start time equals the item's call id; for example, a
        // current call with startTime 42 claims the history item whose call id is 42.
        if (currentCall != null && currentCall.startTime == historyItem.callId()) {
            // The current call: the date header followed by the call item
            val isEnded = currentCall.status == DispatchCallStatus.ENDED || currentCall.status == DispatchCallStatus.DISCONNECTED
            val author = ChannelUserImpl.createWithFullName(
                currentCall.name,
                environment.contactList
                    .findUser(currentCall.name)
                    ?.fullName
            )
            // The type code passed first depends only on whether the status is ENDED or
            // DISCONNECTED. The start and end times come from the live call, not from the history
            // item.
            val callMessage = CallHistoryItem(
                if (isEnded) 524288 else 262144,
                environment.contact,
                currentCall.name,
                currentCall.displayName,
                author,
                true,
                currentCall.startTime,
                currentCall.endTime,
                crypto.getKeyId()
            )
            val listItem = HistoryListItem(
                HistoryItemContext(
                    callMessage,
                    environment.contact,
                    environment.displayNameSupplier,
                    environment.config,
                    environment.contactList,
                    environment.firebaseConfig,
                    environment.signInManager
                ),
                transcriptionStateUseCase,
                translationStateUseCase,
                activeAccount,
                displayNames
            )
            // Marked complete at once, so every later item of this call returns Loading and this
            // one row is all that is shown for it.
            completedCallIds.add(historyItem.callId())
            // Time sent takes this history item's timestamp, while end time below takes the call's
            // end time.
            listItem.historyItem.setTimeSent(historyItem.getTimestamp())
            val resultList = ArrayList<BaseListItem>()
            // The date header is built from the same history item, so the header and the call row
            // sit under that item's date; a header result other than Refreshed adds nothing.
            val header = dateHeaderResolver.createRow(
                environment = environment,
                index = index,
                currentItems = currentItems,
                oldSelectedItems = oldSelectedItems,
                currentSelectedItems = currentSelectedItems,
                historyItem = historyItem
            )
            if (header is HistoryListState.Refreshed) {
                resultList.addAll(header.items)
            }
            callMessage.setEndTime(currentCall.endTime)
            resultList.add(listItem)
            return HistoryListState.Refreshed(resultList)
        } else {
            // call message fetched first; type 131072 marks the end of a call
            val author = if (historyItem.getType() == 65536 && historyItem.isIncoming()) historyItem.getAuthor() else null
            // The end item (type 131072) supplies no user, so the row starts with an empty name
            // and a display name taken only from callerName. Only an incoming type 65536 item sets
            // the author.
            val user = if (historyItem.getType() == 131072) null else historyItem.getAuthor()
            // The caller display name prefers a non-empty callerName and falls back to the user's
            // display name, so it is null when neither is available.
            val callMessage = CallHistoryItem(
                environment.contact,
                user?.name ?: "",
                StringUtils.nullIfEmpty(historyItem.callerName()) ?: getDisplayName(user),
                author,
                historyItem.callId(),
                crypto.getKeyId()
            )
            val listItem = HistoryListItem(
                HistoryItemContext(
                    callMessage,
                    environment.contact,
                    environment.displayNameSupplier,
                    environment.config,
                    environment.contactList,
                    environment.firebaseConfig,
                    environment.signInManager
                ),
                transcriptionStateUseCase,
                translationStateUseCase,
                activeAccount,
                displayNames
            )
            // Only type 65536 items set the row's time sent here; when a first-seen item has
            // another type, later items may set it in updateExistingItem.
            if (historyItem.getType() == 65536) {
                if (historyItem.isIncoming()) {
                    callMessage.callerDisplayName = StringUtils.nullIfEmpty(historyItem.callerName())
                        ?: getDisplayName(historyItem.getAuthor())
                }
                listItem.historyItem.setTimeSent(historyItem.getTimestamp())
            }
            // An end item seen first already gives the row its end time.
            if (historyItem.getType() == 131072) {
                callMessage.setEndTime(historyItem.getTimestamp())
            }
            // A type 65536 item shows the row at once, after its date header. It still goes into
            // itemsByCallId, so later items of the call update the same object in place.
            if (historyItem.getType() == 65536) {
                val resultList = ArrayList<BaseListItem>()

                // the date header goes before the call item
                val header = dateHeaderResolver.createRow(
                    environment = environment,
                    index = index,
                    currentItems = currentItems,
                    oldSelectedItems = oldSelectedItems,
                    currentSelectedItems = currentSelectedItems,
                    historyItem = historyItem
                )
                if (header is HistoryListState.Refreshed) {
                    resultList.addAll(header.items)
                }

                // add item to map for later use
                itemsByCallId[historyItem.callId()] = listItem
                resultList.add(listItem)
                return HistoryListState.Refreshed(resultList)
            }
            // Any other first item stores the row but shows nothing yet. The row surfaces only
            // when updateExistingItem re-emits it for a type 65536 CallHistoryItem of this call.
            itemsByCallId[historyItem.callId()] = listItem
            return HistoryListState.Loading
        }
    }

    /**
     * The id of the call an item belongs to; 0 for items outside a call.
     */
    private fun BaseHistoryItem.callId(): Long = getCallId()?.toLongOrNull() ?: 0L

    /** Call events keep the caller's name; other items have none. */
    private fun BaseHistoryItem.callerName(): String? = (this as? CallHistoryItem)?.getFilePath()

    /**
     * A null user gives null, which lets callers chain further fallbacks with ?:.
     */
    private fun getDisplayName(user: ChannelUser?): String? {
        return user?.let {
            displayNames.getChannelUserDisplayName(it, false)
        }
    }

    /**
     * Folds one more item of a known call into its stored row. The result is Empty, so the item
     * gets no row of its own, except when a type 65536 call event re-emits the stored row.
     */
    private fun updateExistingItem(
        existingItem: HistoryListItem,
        additionalMessageForCall: BaseHistoryItem
    ): HistoryListState {
        // Rows of itemsByCallId are always built on a CallHistoryItem.
        val call = existingItem.historyItem as CallHistoryItem
        // Update the call item to match the last message in the call
        if(additionalMessageForCall.getType() == 131072) {
            // The end item sets the end time, and any other item moves time sent back to the
            // earliest timestamp seen. For example, a row stamped 5000 takes 4000 from an item
            // stamped 4000 but ignores one stamped 6000, and a row stamped 0 takes the first
            // timestamp it is offered.
            call.setEndTime(additionalMessageForCall.getTimestamp())
        } else if (additionalMessageForCall.getTimestamp() < call.getTimestamp() || call.getTimestamp() == 0L ){
            call.setTimeSent(additionalMessageForCall.getTimestamp())
        }
        // A call event with a non-null hash replaces the sender with a user built from that hash
        // and the event's callerName. The display name keeps the row's own getFilePath value when
        // the event's value is empty.
        if (additionalMessageForCall is CallHistoryItem) {
            when (val hash = additionalMessageForCall.getHash()) {
                null -> null
                else -> ChannelUserImpl.createWithFullName(
                    hash,
                    additionalMessageForCall.getFilePath()
                )
            }?.let {
                call.setSender(it)
                call.callerDisplayName =
                    StringUtils.nullIfEmpty(additionalMessageForCall.getFilePath()) ?: call.getFilePath()
            }

            // This is the only case that re-emits the stored row, and it is how a row first stored
            // with Loading becomes visible.
            if (additionalMessageForCall.getType() == 65536) {
                return HistoryListState.Refreshed(listOf(existingItem))
            }
        } else if (additionalMessageForCall.isIncoming()) {
            // Only non-call items reach here, so callerName() is always null. The display name
            // comes from the author, or else from the row's current getFilePath value. Outgoing
            // non-call items change only the times.
            call.setSender(additionalMessageForCall.getAuthor() ?: call.getAuthor())
            call.callerDisplayName = StringUtils.nullIfEmpty(additionalMessageForCall.callerName())
                ?: getDisplayName(additionalMessageForCall.getAuthor())
                        ?: call.getFilePath()
        }
        // The end item closes the call: its row leaves the map and its id is marked complete, so
        // createRow returns Loading for any later item of this call.
        if (additionalMessageForCall.getType() == 131072) {
            itemsByCallId.remove(additionalMessageForCall.callId())
            completedCallIds.add(additionalMessageForCall.callId())
            return HistoryListState.Empty
        }
        return HistoryListState.Empty
    }

    /**
     * Forwards the list-wide settings to internalResolver, then empties both call collections so
     * grouping starts fresh.
     */
    override fun updateState(
        hasMore: Boolean,
        editMode: HistoryItemAction,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    ) {
        internalResolver.updateState(
            hasMore = hasMore,
            editMode = editMode,
            sizeIncreaseStep = sizeIncreaseStep,
            sizeIncreaseSignalStep = sizeIncreaseSignalStep,
            accessible = accessible
        )
        itemsByCallId.clear()
        completedCallIds.clear()
    }
}
