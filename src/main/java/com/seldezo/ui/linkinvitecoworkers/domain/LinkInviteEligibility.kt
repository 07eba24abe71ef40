/*
 * Decides whether a trial account qualifies for a link invite, combining the invite config,
 * account flags and the sign-in state.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.LinkInviteConfig
import com.seldezo.core.SignInManager
import javax.inject.Inject

class LinkInviteEligibility @Inject constructor(
    private val accounts: Accounts,
    private val linkInviteConfig: LinkInviteConfig,
    private val signInManager: SignInManager
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = accounts.lastAccount

        return when {
            !account.isTrial -> false
            // A null contact list counts as not loaded, so the result is false. The result is true
            // only while sign-in is in progress and the other flags hold.
            linkInviteConfig.isLinkInviteEnabled && account.contactList?.isLoaded == true && account.isDeleted && signInManager.isSignInInProgress() -> true
            else -> false
        }
    }
}
