/*
 * Binds the account's historyAdminSize to the integer config entry of the same name, reading and
 * storing it on the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryAdminSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyAdminSize", config, account) {

    override val account get() = super.account as PictureAccount

    override val localValue: Int get() = account.historyAdminSize

    override fun storeValue(value: Int) {
        account.historyAdminSize = value
    }
}
