package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class PinnedMessagesLevelEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("pinnedMessagesLevel", config, account) {

    override val account get() = super.account as PictureAccount

    override val localValue: Int get() = account.pinnedMessagesLevel

    override fun storeValue(value: Int) {
        account.pinnedMessagesLevel = value
    }
}
