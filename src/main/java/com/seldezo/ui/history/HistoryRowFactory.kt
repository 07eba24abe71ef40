/*
 * Maps each history item to the list rows that show it, returned as a HistoryListState.
 * updateState must run before a pass of createRow calls: it stores the edit mode and accessibility
 * flag that createRow reads. It also forwards the same state to the optional date header provider,
 * which resets that provider's last-seen day. createRow then runs once per item in list order:
 * call and pin events become single status rows, while content items get an optional date header,
 * their selection carried over from the previous pass, and a list index.
 */
package com.seldezo.ui.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.AlertHistoryItem
import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.CallHistoryItem
import com.seldezo.client.history.ChannelEventItem
import com.seldezo.client.history.ChannelHistoryItem
import com.seldezo.client.history.ContactHistoryItem
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.history.EmergencyHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.MultiLineHistoryEntry
import com.seldezo.client.history.NoticeHistoryItem
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.client.history.TextHistoryEntry
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.client.history.UserHistoryEntry
import com.seldezo.core.DisplayNames
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.BaseListItem
import com.seldezo.ui.ListAdapter
import com.seldezo.ui.HistoryListItem
import com.seldezo.utils.CollectionUtils

/**
 * A factory for creating the list rows for history items.
 */
class HistoryRowFactory(
    private val activeAccount : GetActiveAccountUseCase,
    private val displayNames : DisplayNames,
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val translationStateUseCase: HistoryListItemTranslationStateUseCase,
    private val dateHeaderResolver : HistoryRowProvider? = null
) : HistoryRowProvider {

    /** Whether there may be more history beyond the items listed */
    private var hasMore = false
    /** The current edit mode of the list */
    private var editMode = HistoryItemAction.NONE
    /**
     * Stored on each updateState call; lastSizeIncreaseStep is set there to the same value as
     * sizeIncreaseStep.
     */
    private var sizeIncreaseStep = 0
    private var lastSizeIncreaseStep = 0
    private var sizeIncreaseSignalStep = 0
    /** Whether to provide a completely accessible UI */
    private var accessible = false

    override fun updateState(
        hasMore: Boolean,
        editMode: HistoryItemAction,
        sizeIncreaseStep:Int,
        sizeIncreaseSignalStep:Int,
        accessible: Boolean
    ) {
        this.hasMore = hasMore
        this.editMode = editMode
        this.sizeIncreaseStep = sizeIncreaseStep
        this.lastSizeIncreaseStep = sizeIncreaseStep
        this.sizeIncreaseSignalStep = sizeIncreaseSignalStep
        this.accessible = accessible
        // Forwarding keeps the header provider's hasMore and accessible flags in step with this
        // factory, and resets its day tracking so headers are worked out again from the first
        // item.
        dateHeaderResolver?.updateState(hasMore, editMode, sizeIncreaseStep, sizeIncreaseSignalStep, accessible)
    }

    override fun createRow(
        environment: HistoryEnvironment,
        index: Int,
        currentItems: List<ListAdapter.Item>,
        oldSelectedItems: List<HistoryItem>?,
        currentSelectedItems: MutableList<HistoryItem>,
        historyItem: BaseHistoryItem
    ): HistoryListState {
        // Type codes are checked before the class, so any item carrying a call or pin type becomes
        // a status row whatever its class; these rows skip the date header provider, so they
        // neither get a header nor update its last-seen day.
        when (historyItem.type) {
            // Call events
            65536, 131072, 1048576, 2097152 ->
                return HistoryListState.Refreshed(listOf(CallStatusRow(
                    environment.firebaseConfig, activeAccount, displayNames, environment.signInManager, environment.languageManager,
                    environment.displayNameSupplier, historyItem, accessible)))
            // Pin events
            4194304, 8388608 -> {
                return HistoryListState.Refreshed(listOf(PinStatusItem(
                    environment.firebaseConfig, activeAccount, displayNames, environment.signInManager,
                    environment.languageManager, environment.displayNameSupplier, historyItem, accessible)))
            }
        }
        when (historyItem) {
            is AudioHistoryItem,
            is TextHistoryItem,
            is PictureHistoryItem,
            is LocationHistoryItem,
            is EmergencyHistoryItem,
            is TextHistoryEntry,
            is NoticeHistoryItem,
            is UserHistoryEntry,
            is AlertHistoryItem,
            is ChannelEventItem,
            is ContactHistoryItem2,
            is AudioHistoryItem2,
            is ChannelHistoryItem,
            is ContactHistoryItem,
            is MultiLineHistoryEntry,
            is CallHistoryItem -> {
                val historyItemModel = HistoryListItem(
                    environment, transcriptionStateUseCase, translationStateUseCase, activeAccount, displayNames)
                val newItems = ArrayList<BaseListItem>()
                // First, add any dividing header item
                dateHeaderResolver?.let {
                    // The header provider sees the same item first and yields a Refreshed header
                    // only on a day change: two items on the same day give a header before the
                    // first and none before the second, and a first item while hasMore is true
                    // gives none.
                    val headerState = it.createRow(environment, index, currentItems, oldSelectedItems, currentSelectedItems, historyItem)
                    if (headerState is HistoryListState.Refreshed) {
                        newItems.addAll(headerState.items)
                    }
                }
                // Then update the selection state
                if (editMode != HistoryItemAction.NONE) {
                    // In edit mode the row is switched to that mode; if a previous selection
                    // exists, the row is checked only when its item is found in oldSelectedItems.
                    // Found items are copied into currentSelectedItems with the same comparator,
                    // so selections of items no longer listed drop out.
                    val selectionItem = historyItemModel.getHistoryItem()
                    historyItemModel.applyMode(this.editMode, null, false)
                    if (oldSelectedItems != null) {
                        val selected = CollectionUtils.findSorted(
                            HistoryListItem.getSortComparator(),
                            oldSelectedItems, selectionItem) != null
                        historyItemModel.setChecked(selected, null)
                        if (selected) {
                            CollectionUtils.addSorted(HistoryListItem.getSortComparator(),
                                currentSelectedItems, selectionItem)
                        }
                    }
                }
                // Stores the number of rows already built before this call as the item's index.
                // Header rows added by this call ahead of the item are counted too.
                historyItem.setListIndex(currentItems.size + newItems.size)
                // Finally, add the actual history item
                newItems.add(historyItemModel)
                // Rows come back with the header first, then the item.
                return HistoryListState.Refreshed(newItems)
            }
        }
        // Items of any other class produce no rows.
        return HistoryListState.Loading
    }
}
