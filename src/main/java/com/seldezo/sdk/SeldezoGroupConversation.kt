/*
 * Extends a channel with a display name and two member lists: everyone in the conversation, and
 * those currently online.
 */
package com.seldezo.sdk

/**
 * Name, mute flag, status, online count and options pass unchanged to the base channel.
 */
class SeldezoGroupConversation(
    name: String,
    isMuted: Boolean,
    status: SeldezoChannel.ConnectionStatus,
    usersOnline: Int,
    options: SeldezoChannel.Options,
    val displayName: String,
    val users: List<SeldezoChannel.User>,
    val onlineUsers: List<SeldezoChannel.User>
) : SeldezoChannel(name, isMuted, status, usersOnline, options) {
    override fun isSameAs(other: SeldezoContact): Boolean {
        // Both must be group conversations. After that, SeldezoChannel's own check decides.
        return other is SeldezoGroupConversation && super.isSameAs(other)
    }
}
