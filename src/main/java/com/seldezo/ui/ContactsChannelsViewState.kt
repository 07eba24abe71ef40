package com.seldezo.ui

/**
 * Empty state of the channels tab: title, message and whether the create-channel button is shown.
 */
data class ContactsChannelsViewState(
    val title: String,
    val message: String,
    val showCreateChannel: Boolean
)
