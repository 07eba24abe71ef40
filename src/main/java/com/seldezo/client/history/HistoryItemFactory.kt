/*
 * Creates picture history items; the default implementation builds each one from the message alone
 * and ignores the data bytes.
 */
package com.seldezo.client.history

import com.seldezo.messages.PictureMessage

interface HistoryItemFactory {
    fun createItem(message: PictureMessage, data: ByteArray?): PictureHistoryItem

    object DefaultHistoryItemFactory : HistoryItemFactory {
        override fun createItem(message: PictureMessage, data: ByteArray?): PictureHistoryItem {
            return PictureHistoryItem(message)
        }
    }
}
