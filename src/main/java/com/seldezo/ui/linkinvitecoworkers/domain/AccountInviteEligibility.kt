/*
 * Decides whether the last account qualifies for sharing a link invite, reading account flags and
 * the share setting of the invite config each time it is invoked.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.LinkInviteConfig
import javax.inject.Inject

class AccountInviteEligibility @Inject constructor(
    private val accounts: Accounts,
    private val linkInviteConfig: LinkInviteConfig
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = accounts.lastAccount

        return when {
            !account.isPending -> false
            // True only when the share setting is on, the account is deleted and its contact list
            // is both loaded and writable; any other case falls through to false.
            linkInviteConfig.isLinkInviteShareEnabled && account.isDeleted && account.contactList.isLoaded && account.contactList.isWritable -> true
            else -> false
        }
    }
}
