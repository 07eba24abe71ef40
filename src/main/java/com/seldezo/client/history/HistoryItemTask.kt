package com.seldezo.client.history

/**
 * Runnable that processes the assigned [BaseHistoryItem].
 */
abstract class HistoryItemTask : Runnable {
    var item: BaseHistoryItem? = null

    /**
     * Passes whatever item is assigned when the task runs, which may be null if none was set.
     */
    override fun run() {
        processItem(item)
    }

    abstract fun processItem(item: BaseHistoryItem?)
}
