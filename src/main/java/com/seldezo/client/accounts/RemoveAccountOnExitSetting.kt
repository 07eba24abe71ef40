package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * Boolean entry stored under the "removeAccountOnExit" config key.
 */
class RemoveAccountOnExitSetting(config: AccountsConfig, account: Account) : BooleanAccountConfigEntry("removeAccountOnExit", config, account) {
    override fun getLocalValue(): Boolean? = account.hasPendingChanges()

    override fun setValue(value: Boolean) {
        account.setMuted(value)
    }
}
