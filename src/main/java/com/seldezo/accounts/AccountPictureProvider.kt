/*
 * Looks up an account's profile image through Accounts and returns null when none is available.
 */
package com.seldezo.accounts

import javax.inject.Inject

class AccountPictureProvider @Inject constructor(
    private val accounts: Accounts) : GetAccountPictureUseCase {
    override fun invoke(account: Account): AccountProfileImage? {
        return accounts.getProfileImage(account)
    }
}
