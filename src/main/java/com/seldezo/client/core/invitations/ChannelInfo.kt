package com.seldezo.client.core.invitations

/** A channel name in a channel invitation.  */
data class ChannelInfo(val name: String, val passwordHash: String? = null)
