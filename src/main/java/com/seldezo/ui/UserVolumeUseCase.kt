/*
 * Declares operations to choose which channel user counts as a message's author and to format user
 * names for light or dark themes.
 */
package com.seldezo.ui

import com.seldezo.contacts.ChannelUser

interface UserVolumeUseCase {

    fun resolveAuthor(channelUser: ChannelUser?, incomingAuthor: ChannelUser?, lastSender: ChannelUser?): ChannelUser?
    fun formatUserName(user: ChannelUser?, lightTheme: Boolean): CharSequence?
    fun formatUsername(username: String?, lightTheme: Boolean): CharSequence?
}
