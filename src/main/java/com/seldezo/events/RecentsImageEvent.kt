/*
 * Extends Event with image bytes, an image id, an optional Recent and a cached flag.
 */
package com.seldezo.events

import com.seldezo.contacts.Recent

interface RecentsImageEvent : Event {
    fun isCached(): Boolean

    fun getRecent(): Recent?

    fun getImageData(): ByteArray

    fun getImageId(): String
}
