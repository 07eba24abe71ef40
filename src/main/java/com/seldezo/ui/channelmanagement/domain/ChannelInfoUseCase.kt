package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

/**
 * Returns one state per call, suspending until the lookup yields it.
 */
interface ChannelInfoUseCase {

    /**
     * Get information about a specific channel.
     *
     * @param channelName Name of the channel to retrieve information for
     * @return [ChannelState] indicating the operation result
     */
    suspend fun getChannelInfo(channelName: String): ChannelState
}
