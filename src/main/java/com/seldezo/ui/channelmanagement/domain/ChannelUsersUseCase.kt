package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

/**
 * Queries one channel together with a list of user names, yielding a single state per call.
 */
interface ChannelUsersUseCase {

    /**
     * Get channel information for the given users of a channel.
     *
     * @param channelName Name of the channel
     * @param userNames Names of the users
     * @return [ChannelState] The result of the operation, wrapped in a sealed class
     */
    suspend fun getChannelUsers(
        channelName: String,
        userNames: List<String>
    ): ChannelState
}
