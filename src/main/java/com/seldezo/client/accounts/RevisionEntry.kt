package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * A revision number that the server's account config carries under name, so observers learn of
 * each new revision. A value set locally is held by the account.
 */
internal class RevisionEntry(name: String, config: AccountsConfig, override val account: PictureAccount)
    : AccountConfigEntry<Int>(name, config, account) {
    override val defaultValue: Int = 0

    override val localValue: Int get() = account.revisions[name] ?: defaultValue

    override fun storeValue(value: Int) {
        account.revisions[name] = value
    }
}
