/*
 * Answers visibility by delegating entirely to ShouldShowCreateChannelUseCase, so it gives the
 * same answer as CreateChannelEntryCheckImpl.
 */
package com.seldezo.ui.channelmanagement.domain

import javax.inject.Inject

class CreateChannelVisibilityImpl @Inject constructor(
    private val shouldShowCreateChannelUseCase: ShouldShowCreateChannelUseCase
) : CreateChannelVisibility {
    override fun invoke(): Boolean {
        return shouldShowCreateChannelUseCase()
    }
}
