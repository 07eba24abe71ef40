/*
 * Exposes the online ChannelUsers, a loaded flag and a lookup by name; users may be null.
 */
package com.seldezo.contacts

interface OnlineUsers {
    val isLoaded: Boolean
    val users: List<ChannelUser>?

    fun getUser(name: String): ChannelUser?
}
