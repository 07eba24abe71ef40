/*
 * List states: Loaded and Refreshed carry items, while Loading and Empty carry none.
 */
package com.seldezo.ui.history

import com.seldezo.ui.BaseListItem

sealed class HistoryListState {
    class Loaded(val items: List<BaseListItem>) : HistoryListState()
    class Refreshed(val items: List<BaseListItem>) : HistoryListState()
    object Loading : HistoryListState()
    object Empty : HistoryListState()
}
