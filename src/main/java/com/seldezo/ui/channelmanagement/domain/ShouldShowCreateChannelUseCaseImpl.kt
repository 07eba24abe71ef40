/*
 * Requires all three: the last account's contact list allows channel creation, its getChannels()
 * result is true, and config.booleanSetting15 is true; evaluation stops at the first false.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import javax.inject.Inject

class ShouldShowCreateChannelUseCaseImpl @Inject constructor(
    private val config: Config,
    private val accounts: Accounts
) : ShouldShowCreateChannelUseCase {
    override operator fun invoke(): Boolean {
        return accounts.lastAccount.contactList.canCreateChannels()
                && accounts.lastAccount.contactList.getChannels()
                && config.booleanSetting15.value
    }
}
