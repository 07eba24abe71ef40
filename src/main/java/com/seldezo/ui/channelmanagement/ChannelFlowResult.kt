/*
 * Models how a channel flow ends: success carrying the channel name, failure, or exit.
 */
package com.seldezo.ui.channelmanagement

sealed class ChannelFlowResult {
    data class FlowCompletedSuccessfully(val channelName: String) : ChannelFlowResult()
    data object FlowFailedWithErrors : ChannelFlowResult()
    data object ExitFlow : ChannelFlowResult()
}
