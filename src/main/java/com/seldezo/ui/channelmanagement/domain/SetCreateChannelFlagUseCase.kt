/*
 * Persists true under the interaction key that CreateChannelPromptConditionImpl reads, so that
 * condition returns false afterwards for that account.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import javax.inject.Inject

class SetCreateChannelFlagUseCase @Inject constructor(
    private val accounts: Accounts
) : SetCreateChannelFlagAction {
    override operator fun invoke() {
        accounts.lastAccount.settings.setBoolValue("hasInteractedWithWorkChannelCreation", true)
    }
}
