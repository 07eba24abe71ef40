package com.seldezo.ui.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.core.DisplayNames
import com.seldezo.history.HistoryItem
import com.seldezo.ui.ListAdapter
import com.seldezo.ui.TimestampSectionItem
import com.seldezo.util.ServerClock

/**
 * A factory for creating the day change rows.
 */
class DateHeaderRowProvider(
    private val activeAccount : GetActiveAccountUseCase,
    private val displayNames : DisplayNames,
) : HistoryRowProvider {

    /** The day of the last item that was processed. */
    private var lastHeaderTime = 0L
    /** Whether there may be more history beyond the items listed */
    private var hasMore = false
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
        this.accessible = accessible
        // Resetting to 0 makes the next item count as the first one again, so the hasMore rule
        // applies to it.
        lastHeaderTime = 0L
    }

    override fun createRow(
        environment: HistoryEnvironment,
        index: Int,
        currentItems: List<ListAdapter.Item>,
        oldSelectedItems: List<HistoryItem>?,
        currentSelectedItems: MutableList<HistoryItem>,
        historyItem: BaseHistoryItem
    ): HistoryListState {
        // Skip all history items - only show date change items
        val itemTime = ServerClock.toServerTime(historyItem.getLastPlayed())
        // Items are grouped by day after conversion to server time, so two items on the same
        // server day share one header.
        val itemRoundedTime = ServerClock.toDays(itemTime)
        // 0 doubles as "no item seen yet", so an item whose rounded day is 0 cannot be told apart
        // from the start.
        if (itemRoundedTime == lastHeaderTime || (lastHeaderTime == 0L && hasMore)) {
            // Same day as the last item, or the first item while older history may follow
            lastHeaderTime = itemRoundedTime
            return HistoryListState.Loading
        }
        // A header is emitted each time the day changes. Items must arrive in time order,
        // otherwise a day that appears again gets another header.
        lastHeaderTime = itemRoundedTime
        return HistoryListState.Refreshed(listOf(TimestampSectionItem(
                environment.firebaseConfig, activeAccount, displayNames, environment.signInManager,
                itemTime, accessible)))
    }
}
