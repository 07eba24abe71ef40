/*
 * Answers the entry check by delegating entirely to ShouldShowCreateChannelUseCase, adding no
 * conditions of its own.
 */
package com.seldezo.ui.channelmanagement.domain

import javax.inject.Inject

class CreateChannelEntryCheckImpl @Inject constructor(
    private val shouldShowCreateChannelUseCase: ShouldShowCreateChannelUseCase
) : CreateChannelEntryCheck {
    override fun invoke(): Boolean {
        return shouldShowCreateChannelUseCase()
    }
}
