/*
 * Passes the account and both callbacks to the shared client's loginAccount; with no client set,
 * nothing runs, including the callbacks.
 */
package com.seldezo.accounts

import com.seldezo.platform.ClientHolder
import javax.inject.Inject

class AccountRemover @Inject constructor() : RemoveAccountUseCase {

    override fun invoke(account: Account, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        ClientHolder.client?.loginAccount(account, onSuccess, onFailure)
    }
}
