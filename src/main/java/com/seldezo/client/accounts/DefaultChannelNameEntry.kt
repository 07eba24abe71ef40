/*
 * Binds the account's default channel name to the config entry named defaultChannelName, with an
 * empty default, and writes stored values straight onto the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.ConfigEntryObserver

class DefaultChannelNameEntry(config: AccountsConfig, account: PictureAccount) : AccountConfigEntry<String>("defaultChannelName", config, account) {
    override fun removeObserver(observer: ConfigEntryObserver) {
        super.removeObserver(observer)
    }

    /**
     * Narrows the account to PictureAccount; the constructor only accepts one, so the cast holds.
     */
    override val account get() = super.account as PictureAccount

    override val defaultValue: String get() = ""

    /**
     * A null name reads as "", so setValue("") returns early and leaves it null.
     */
    override val localValue: String get() = account.defaultChannelName?:""

    override fun storeValue(value: String) {
        account.defaultChannelName = value
    }

    override fun addObserver(observer: ConfigEntryObserver) {
        super.addObserver(observer)
    }

    override fun reset() {
        super.reset()
    }
}
