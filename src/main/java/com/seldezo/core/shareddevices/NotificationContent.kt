package com.seldezo.core.shareddevices

/**
 * An object which contains any info worth showing in the notification.
 */
class NotificationContent(
    val displayName: String,
    val smallImage: ByteArray? = null,
    val largeImage: ByteArray? = null
) {
    /**
     * Returns true if there is any image to be displayed
     */
    fun hasImages() = smallImage != null || largeImage != null
}
