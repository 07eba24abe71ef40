/*
 * Declares channel-management data operations as Flows of ChannelState: fetching users and channel
 * details, checking a channel name, creating a channel and adding users to channels.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.ui.channelmanagement.model.ChannelState
import kotlinx.coroutines.flow.Flow

interface ChannelManagementRepository {

    fun getAllNetworkUsers(): Flow<ChannelState>

    /**
     * Paging defaults to page 1 with 50 entries, as in getChannelsInfo.
     */
    fun getUsersInfo(
        page: Int = 1,
        pageSize: Int = 50
    ): Flow<ChannelState>

    fun checkChannelNameAvailability(channelName: String): Flow<ChannelState>

    fun createChannel(channelName: String, userNames: List<String>): Flow<ChannelState>

    fun getChannelsInfo(channelNames: List<String>, page: Int = 1, pageSize: Int = 50): Flow<ChannelState>

    fun addUsersToChannels(userNames: List<String>, channelNames: List<String>): Flow<ChannelState>

}
