/*
 * Listener that history invokes with items through onItem after addListener.
 */
package com.seldezo.history

interface HistoryCallback {
    fun onItem(item: HistoryItem)
}
