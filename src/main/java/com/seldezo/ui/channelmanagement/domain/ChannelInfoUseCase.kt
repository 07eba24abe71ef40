package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

/**
 * Returns one state per call, suspending until the lookup yields it.
 */
interface ChannelInfoUseCase {

    /**
     * Checks whether a channel name is still available.
     *
     * @param channelName Name of the channel to check
     * @return [ChannelState] indicating the operation result
     */
    suspend fun checkChannelNameAvailability(channelName: String): ChannelState
}
