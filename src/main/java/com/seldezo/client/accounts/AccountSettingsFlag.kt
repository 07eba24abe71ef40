package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * Boolean entry kept in the account settings under its own name; the default applies when the
 * settings lack the key.
 */
internal class AccountSettingsFlag(name: String, config: AccountsConfig, account: Account)
    : BooleanAccountConfigEntry(name, config, account) {
    override val localValue: Boolean get() = account.settings.getBoolValue(name, defaultValue)

    override fun storeValue(value: Boolean) {
        account.settings.setBoolValue(name, value)
    }
}
