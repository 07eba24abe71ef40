/*
 * Contract for a no-argument action that records a channel-creation flag.
 */
package com.seldezo.ui.channelmanagement.domain

interface SetCreateChannelFlagAction {
    operator fun invoke()
}
