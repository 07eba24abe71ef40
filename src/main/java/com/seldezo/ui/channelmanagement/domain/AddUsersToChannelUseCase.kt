package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

/**
 * Suspends until one result is available; the call yields a single state, not a stream.
 */
interface AddUsersToChannelUseCase {

    /**
     * Add users to a list of channels.
     *
     * @param usersToAdd List of usernames to add to channels
     * @param channelNames List of channel names to add users to
     * @return ChannelState indicating success or failure
     */
    suspend fun addUsersToChannel(
        usersToAdd: List<String>,
        channelNames: List<String>
    ): ChannelState
}
