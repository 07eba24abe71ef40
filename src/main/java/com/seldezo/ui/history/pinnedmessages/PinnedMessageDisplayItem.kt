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
    val isImage: Boolean = historyItem.getType() == 8
    val isLocation: Boolean = historyItem.getType() == 512
}
