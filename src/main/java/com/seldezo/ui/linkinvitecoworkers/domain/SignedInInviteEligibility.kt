/*
 * Decides whether a pending account qualifies for an invite. This holds only while sign-in is in
 * progress and the account is deleted with a loaded, writable contact list. Unlike the other
 * checks, no config setting applies.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import javax.inject.Inject

class SignedInInviteEligibility @Inject constructor(
    private val accounts: Accounts,
    private val signInManager: SignInManager
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = accounts.lastAccount

        return when {
            !account.isPending -> false
            signInManager.isSignInInProgress() && account.isDeleted && account.contactList.isLoaded && account.contactList.isWritable -> true
            else -> false
        }
    }
}
