/*
 * Immutable snapshot of one contact's history screen.
 */
package com.seldezo.ui.history.state

data class HistoryViewState(
    val contactId: String,
    val items: List<HistoryItemGroupViewState>,
    val fingerPrint: Int,
    val totalItemCount: Int,
    val compositionWidgetState: HistoryCompositionWidgetState
) {
    /**
     * Sums both counts minus one: 3 groups plus 10 total gives 12.
     */
    val lastIndex = items.size + totalItemCount - 1
}
