/*
 * Boolean config entry keyed removeAccountOnExit whose local value comes from hasPendingChanges
 * and whose writes go through setMuted.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

class RemoveAccountOnExitSetting(config: AccountsConfig, account: Account) : BooleanAccountConfigEntry("removeAccountOnExit", config, account) {
    override val localValue: Boolean get() = account.hasPendingChanges()

    override fun storeValue(value: Boolean) {
        account.setMuted(value)
    }
}
