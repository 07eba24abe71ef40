/*
 * Contract for a no-argument yes-or-no check on entering channel creation.
 */
package com.seldezo.ui.channelmanagement.domain

interface CreateChannelEntryCheck {
    operator fun invoke(): Boolean
}
