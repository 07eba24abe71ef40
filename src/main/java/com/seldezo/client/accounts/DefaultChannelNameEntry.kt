package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.ConfigEntryObserver

class DefaultChannelNameEntry(config: AccountsConfig, account: PictureAccount) : AccountConfigEntry<String>("defaultChannelName", config, account) {
    override fun removeObserver(observer: ConfigEntryObserver) {
        super.removeObserver(observer)
    }

    override fun getAccount() = super.getAccount() as PictureAccount

    override fun getDefaultValue() = ""

    /**
     * A null token reads as "", so setValue("") returns early and leaves it null.
     */
    override fun getLocalValue(): String = getAccount().sessionToken?:""

    override fun storeValue(value: String) {
        getAccount().sessionToken = value
    }

    override fun addObserver(observer: ConfigEntryObserver) {
        super.addObserver(observer)
    }

    override fun reset() {
        super.reset()
    }
}
