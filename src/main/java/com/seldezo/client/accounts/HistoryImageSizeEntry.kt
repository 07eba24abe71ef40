/*
 * Binds the account's historyImageSize to the integer config entry of the same name, reading and
 * storing it on the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryImageSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyImageSize", config, account) {

    override val account get() = super.account as PictureAccount

    override val localValue: Int get() = account.historyImageSize

    override fun storeValue(value: Int) {
        account.historyImageSize = value
    }
}
