package com.seldezo.sdk

/**
 * An incoming emergency information.
 */
data class SeldezoIncomingEmergency(
    val channel: SeldezoChannel,
    val channelUser: SeldezoChannel.User,
    val emergencyId: String,
    val startTimestamp: Long,
    val endTimestamp: Long? = null
)
