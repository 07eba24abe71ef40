/*
 * Decides whether to prompt for channel creation from the last account's work status, a stored
 * interaction flag and ShouldShowCreateChannelUseCase.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import javax.inject.Inject

class CreateChannelPromptConditionImpl @Inject constructor(
    private val shouldShowCreateChannelUseCase: ShouldShowCreateChannelUseCase,
    private val accounts: Accounts
) : CreateChannelPromptCondition {
    private val hasInteractedWithWorkChannelCreation
        get() = accounts.lastAccount.settings
            .getBoolValue("hasInteractedWithWorkChannelCreation", false)

    private val isWorkNetworkActive
        get() = accounts.lastAccount.isWork

    /**
     * Short-circuits, so the shared use case runs only for work accounts whose flag is still
     * false, its default until SetCreateChannelFlagUseCase writes it.
     */
    override operator fun invoke(): Boolean {
        return isWorkNetworkActive
                && !hasInteractedWithWorkChannelCreation
                && shouldShowCreateChannelUseCase()
    }
}
