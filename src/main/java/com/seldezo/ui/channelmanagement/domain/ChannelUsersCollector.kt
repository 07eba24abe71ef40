/*
 * Flow collector that hands the user list of each channel-information state to a callback.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState
import kotlinx.coroutines.flow.FlowCollector

class ChannelUsersCollector(
    private val callback: (List<String>) -> Unit
) : FlowCollector<ChannelState> {

    override suspend fun emit(value: ChannelState) {
        // Any other state yields an empty list.
        val users: List<String> =(value as? ChannelState.ChannelsInformation)?.channelData?.users ?: emptyList()

        callback(users)
    }
}
