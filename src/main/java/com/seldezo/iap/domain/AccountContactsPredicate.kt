/*
 * Function object that accepts an account only when its contact list is loaded, synced and
 * complete.
 */
package com.seldezo.iap.domain

import com.seldezo.accounts.Account

class AccountContactsPredicate : (Account) -> Boolean {
    override fun invoke(account: Account): Boolean = with(account.contactList) {
        isLoaded() && isSynced() && isComplete()
    }
}
