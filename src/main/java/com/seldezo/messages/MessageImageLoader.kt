/*
 * Loads message pictures for history items, or fetches URL bytes into a callback that may receive
 * null.
 */
package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

interface MessageImageLoader {
    fun loadImage(message: PictureMessage?, contact: Contact, image: HistoryItem?, needSmall: Boolean, hid: String?, retrying: Boolean)
    fun loadImageFromUrl(url: CharSequence, onComplete: (ByteArray?) -> Unit)
}
