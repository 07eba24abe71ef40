package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

/**
 * Creates one channel together with a list of user names, yielding a single state per call.
 */
interface ChannelUsersUseCase {

    /**
     * Creates a channel with the given users.
     *
     * @param channelName Name of the channel
     * @param userNames Names of the users
     * @return [ChannelState] The result of the operation, wrapped in a sealed class
     */
    suspend fun createChannel(
        channelName: String,
        userNames: List<String>
    ): ChannelState
}
