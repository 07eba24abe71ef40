package com.seldezo.admin

import com.seldezo.accounts.Account
import java.util.Collections

/**
 * The accounts that signed in with admin rights since the app started, by account id.
 */
object AdminAccounts {
    private val accountIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun register(account: Account) {
        accountIds.add(account.accountId.orEmpty())
    }
}
