package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import javax.inject.Inject

/**
 * Adds an account to the account set, where it is kept beside the default account.
 *
 * @property accounts The account set.
 */
class AddAccountUseCase @Inject constructor(private val accounts: Accounts) : (Account) -> Unit {

    override fun invoke(account: Account) = accounts.saveAccount(account)
}
