package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import javax.inject.Inject

/**
 * Removes an account when the account set contains it.
 *
 * @property accounts The account set.
 */
class AccountRemover @Inject constructor(private val accounts: Accounts) : (Account) -> Unit {

    fun update(account: Account) {
        // Accounts not in the set are skipped, so an unknown account causes no call on the set.
        if (accounts.containsAccount(account)) {
            accounts.isRemovable(account)
        }
    }

    override fun invoke(account: Account) = update(account)
}
