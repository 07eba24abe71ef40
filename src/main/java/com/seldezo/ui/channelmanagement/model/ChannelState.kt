/*
 * Outcomes a channel management request can report: plain success, a name availability check, one
 * channel's details, an error code with an optional server message, or usernames.
 */
package com.seldezo.ui.channelmanagement.model

sealed class ChannelState {
    data object Success : ChannelState()
    data class ChannelNameAvailability(val isAvailable: Boolean) : ChannelState()
    data class ChannelsInformation(val channelData: ChannelData) : ChannelState()
    data class Error(val code: ChannelManagementResultCode, val backendMessage: String? = null) : ChannelState()
    data class NetworkUsernames(val usernames: List<String>) : ChannelState()
}
