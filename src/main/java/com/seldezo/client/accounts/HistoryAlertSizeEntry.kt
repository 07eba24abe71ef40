/*
 * Binds the account's historyAlertSize to the integer config entry of the same name, reading and
 * storing it on the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryAlertSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyAlertSize", config, account) {

    override val account get() = super.account as PictureAccount

    override val localValue: Int get() = account.historyAlertSize

    override fun storeValue(value: Int) {
        account.historyAlertSize = value
    }
}
