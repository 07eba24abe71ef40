/*
 * Returns the most recent account only when it is a trial account, otherwise null. Accounts comes
 * through a Dagger Lazy, so it is created only on the first call.
 */
package com.seldezo.accounts

import dagger.Lazy
import javax.inject.Inject

class ActiveAccountProvider @Inject constructor(
    private val accountsLazy: Lazy<Accounts>) : GetActiveAccountUseCase {

    override fun invoke(): Account? {
        val account = accountsLazy.get().lastAccount
        return if (!account.isTrial) null else account
    }
}
