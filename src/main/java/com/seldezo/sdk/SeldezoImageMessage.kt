package com.seldezo.sdk

import android.graphics.Bitmap

/**
 * An image message.
 *
 * @property thumbnail Message thumbnail, if available. May be null.
 * @property image The image from this message, if available. May be null.
 * @property contact The message sender or recipient.
 * @property channelUser The user object representing the message sender in a channel, or null.
 * @property timestamp Message timestamp.
 */
data class SeldezoImageMessage(
    val contact: SeldezoContact,
    val thumbnail: Bitmap?,
    val image: Bitmap?,
    val incoming: Boolean,
    val timestamp: Long,
    val channelUser: SeldezoChannel.User? = null
)
