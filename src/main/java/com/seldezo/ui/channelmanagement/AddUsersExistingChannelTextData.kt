package com.seldezo.ui.channelmanagement

/**
 * Texts of the add-users screen: the message shown when no user can be added, and the one shown
 * when the users can't be loaded.
 */
data class AddUsersExistingChannelTextData(
    val userListText: String,
    val errorText: String,
)
