/*
 * Makes history entries for news pictures: the factory builds a NewsPictureHistoryItem for
 * NewsPicture messages and defers to the default factory for other messages. Each item holds its
 * image bytes until the history cache takes them.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.client.history.HistoryFileCache
import com.seldezo.client.history.HistoryImageCache
import com.seldezo.client.history.HistoryItemFactory
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.messages.PictureMessage

class NewsPictureHistoryItem(message: NewsPicture, image: ByteArray?) : PictureHistoryItem(message) {

    private var imageBytes: ByteArray? = null
    private var sent = false

    init {
        imageBytes = image
        timestamp = message.newsId
        transferred = 2
        downloaded = 1
    }

    override fun acceptsCache(audioStorage: HistoryFileCache?, imageStorage: HistoryImageCache?): Boolean {
        // The bytes are handed to the image cache at most once, as the same array for both
        // saveImages arguments, and then released. When no bytes are pending, the method returns
        // true.
        if (imageBytes != null) {
            val errors = imageStorage?.saveImages(this, imageBytes, imageBytes)
            imageBytes = null
            return errors?.isNotEmpty() == true
        }
        return true
    }

    override fun setRead(read: Boolean) {
        sent  = read
    }

    /**
     * Reports whatever setRead last stored, and false until setRead is called.
     */
    override fun isRemote(): Boolean  = sent

    object NewsPictureFactory : HistoryItemFactory{
        override fun createItem(message: PictureMessage, data: ByteArray?): PictureHistoryItem {
            return if (message is NewsPicture) NewsPictureHistoryItem(message, data)
            else HistoryItemFactory.DefaultHistoryItemFactory.createItem(message, data)
        }
    }

}
