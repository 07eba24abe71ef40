package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.history.HistoryItem
import com.seldezo.ui.ListAdapter

/**
 * A {@link HistoryRowProvider} can create a list of rows for each {@link BaseHistoryItem}.
 */
interface HistoryRowProvider {
    // Updates this provider with new state.
    fun updateState(hasMore: Boolean, editMode: HistoryItemAction, sizeIncreaseStep: Int, sizeIncreaseSignalStep: Int, accessible: Boolean)

    // Creates zero or more rows for `historyItem` at index `index` in `currentItems`.
    fun createRow(environment: HistoryEnvironment, index: Int, currentItems: List<ListAdapter.Item>, oldSelectedItems: List<HistoryItem>?, currentSelectedItems: MutableList<HistoryItem>, historyItem: BaseHistoryItem): HistoryListState
}
