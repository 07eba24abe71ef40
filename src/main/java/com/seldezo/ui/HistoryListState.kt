/*
 * Snapshot of a history list's items, refresh reason, load status and flags; itemRequestedIndex
 * defaults to -1.
 */
package com.seldezo.ui

import com.seldezo.client.history.HistoryLoadState

data class HistoryListState(
    val items: List<ListAdapter.Item>?,
    val updateReason: HistoryViewModel.RefreshReason?,
    val status: HistoryLoadState?,
    val canDownload: Boolean,
    val fingerprint: Int,
    val showLoading: Boolean,
    val allowAutoScroll: Boolean,
    val itemRequestedIndex: Int = -1,
)
