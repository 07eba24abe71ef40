/*
 * Integer account setting for history text message size whose local value is read from and written
 * straight to the picture account's field.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

internal class HistoryTextMessageSizeSetting(config: AccountsConfig, override val account: PictureAccount)
    : IntAccountSetting("historyTextMessageSize", config, account) {
    override val localValue: Int get() = account.historyTextMessageSize

    override fun storeValue(value: Int) {
        account.historyTextMessageSize = value
    }
}
