package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryAlertSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyAlertSize", config, account) {

    /**
     * Always succeeds: the account passed in is typed as PictureAccount.
     */
    override fun getAccount() = super.getAccount() as PictureAccount

    override fun getLocalValue(): Int = getAccount().history_alert_size

    override fun storeValue(value: Int) {
        getAccount().history_alert_size = value
    }
}
