/*
 * Contract for the shared yes-or-no rule behind channel-creation checks.
 */
package com.seldezo.ui.channelmanagement.domain

interface ShouldShowCreateChannelUseCase {
    operator fun invoke(): Boolean
}
