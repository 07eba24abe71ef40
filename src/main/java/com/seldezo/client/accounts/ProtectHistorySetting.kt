package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * Boolean entry under the "ProtectHistory" key, whose value always comes from the default.
 */
class ProtectHistorySetting(config: AccountsConfig, account: PictureAccount) : BooleanAccountConfigEntry("ProtectHistory", config, account) {
    // Not stored per account: always reports the default and ignores writes
    override val localValue: Boolean get() = defaultValue

    override fun storeValue(value: Boolean) {}
}
