package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

abstract class BooleanAccountConfigEntry(name: String, config: AccountsConfig, account: Account): AccountConfigEntry<Boolean>(name, config, account) {
    override fun getDefaultValue(): Boolean {
        // Reads the shared defaults under this entry's name; false when missing or null.
        return config.getDefaults().getEntry(getName())?.value as Boolean? ?: false
    }
}
