/*
 * Decides per call whether the sign-in banner shows, using a config flag and the last account's
 * contact list.
 */
package com.seldezo.ui.adminconsolebanner.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.ManageConsoleSignInTabConfig
import javax.inject.Inject

class SignInBannerVisibility @Inject constructor(
    private val signInTabConfig: ManageConsoleSignInTabConfig,
    private val accounts: Accounts,
) : () -> Boolean {
    /**
     * True only if all four checks pass; evaluation stops at the first false.
     */
    override fun invoke(): Boolean =
        accounts.lastAccount.let { account ->
            signInTabConfig.isSignInTabVisible
                    && account.contactList.isSignInAllowed
                    && !account.contactList.isDeleted
                    && account.contactList.channels
        }
}
