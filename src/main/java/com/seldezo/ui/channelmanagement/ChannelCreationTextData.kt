package com.seldezo.ui.channelmanagement

/**
 * Texts of the channel creation screens: the titles of both steps, the naming step's texts and
 * errors, and the message shown when no user can be added.
 */
data class ChannelCreationTextData(
    val createNewChannelTitle: String,
    val channelCreationAddUsersTitle: String,
    val channelNamingScreenDescriptionText: String,
    val channelNamingScreenHintText: String,
    val channelNamingScreenCaptionText: String,
    val channelNamingScreenButtonText: String,
    val channelNamingScreenAlreadyExistsErrorText: String,
    val channelNamingScreenGenericErrorText: String,
    val addUsersScreenEmptyListText: String,
)
