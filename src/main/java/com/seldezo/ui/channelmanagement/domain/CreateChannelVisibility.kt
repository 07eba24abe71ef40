/*
 * Contract for a no-argument yes-or-no check on showing channel creation.
 */
package com.seldezo.ui.channelmanagement.domain

interface CreateChannelVisibility {
    operator fun invoke(): Boolean
}
