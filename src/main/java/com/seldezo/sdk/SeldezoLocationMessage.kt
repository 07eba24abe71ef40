package com.seldezo.sdk

/**
 * A location message.
 */
data class SeldezoLocationMessage(
    val incoming: Boolean,
    val timestamp: Long,
    val contact: SeldezoContact,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val address: String?,
    val channelUser: SeldezoChannel.User? = null
)
