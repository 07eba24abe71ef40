/*
 * Contract for a no-argument yes-or-no check on prompting channel creation.
 */
package com.seldezo.ui.channelmanagement.domain

interface CreateChannelPromptCondition {
    operator fun invoke(): Boolean
}
