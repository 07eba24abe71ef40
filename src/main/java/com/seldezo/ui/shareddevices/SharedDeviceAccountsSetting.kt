/*
 * Defines a boolean account entry that cannot be changed locally: writes through value or
 * storeValue are dropped, the local value stays the false default, and the server value follows
 * account.isAnonymous.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.client.accounts.BooleanAccountConfigEntry

class SharedDeviceAccountsSetting(config: AccountsConfig, account: Account)
    : BooleanAccountConfigEntry(
    "enableSharedDeviceAccounts",
    config,
    account) {

    override var value: Boolean
        get() = super.value
        set(value) {
            // Changes to this setting are ignored.
        }

    override fun storeValue(value: Boolean) = Unit

    override val localValue: Boolean get() = defaultValue

    override val defaultValue: Boolean get() = false

    override val serverValue: Boolean get() = account.isAnonymous
}
