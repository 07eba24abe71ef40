/*
 * Gives boolean account entries a default taken from the config's defaults under the entry's name,
 * or false when none is found.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

abstract class BooleanAccountConfigEntry(name: String, config: AccountsConfig, account: Account): AccountConfigEntry<Boolean>(name, config, account) {
    override val defaultValue: Boolean
        get() = config.defaults.getDefault(name)?.getValue<Boolean>() ?: false
}
