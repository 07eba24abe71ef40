/*
 * Exposes one suspending lookup of network users, reported as a ChannelState.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.model.ChannelState

interface ChannelCheckUseCase {

    suspend fun getNetworkUsers(): ChannelState

}
