/*
 * Removes the account given by accounts.lastAccount through RemoveAccountUseCase. On success it
 * refreshes the account list before calling onComplete; on failure, onComplete is never called.
 */
package com.seldezo.accounts

import javax.inject.Inject

class AllAccountsRemover @Inject constructor(
    private val accounts: Accounts,
    private val removeAccount: RemoveAccountUseCase,
) : RemoveAllAccountsUseCase {

    override fun invoke(onComplete: (() -> Unit)?) {
        val account = accounts.lastAccount
        removeAccount.invoke(account, { finishRemoveAll(onComplete) }, null)
    }

    private fun finishRemoveAll(onComplete: (() -> Unit)?) {
        accounts.refresh()
        onComplete?.invoke()
    }
}
