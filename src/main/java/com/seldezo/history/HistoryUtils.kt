package com.seldezo.history

/**
 * Status helpers shared by the history items.
 */
object HistoryUtils {
    /**
     * An item carries a send status (anything but 0) only while it travels out from this client;
     * items received, or never sent, stay at 0.
     */
    @JvmStatic
    fun isOutgoing(status: Int): Boolean = status != 0
}
