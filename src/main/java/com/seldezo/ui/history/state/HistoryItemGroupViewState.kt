/*
 * Groups history item view states under one header text for display.
 */
package com.seldezo.ui.history.state

data class HistoryItemGroupViewState(
    val headerText: String,
    val items: List<HistoryItemViewState>,
)
