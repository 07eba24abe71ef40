package com.seldezo.ui.history.pinnedmessages

import com.seldezo.history.HistoryItem

data class PinnedMessageDisplayItem(
    val uumid: String,
    val title: String?,
    val description: String?,
    val historyItem: HistoryItem
) {
    /**
     * These are exact matches on type, so any other value leaves both false.
     */
    val isFlagSet8: Boolean = historyItem.getType() == 8
    val isFlagSet512: Boolean = historyItem.getType() == 512
}
