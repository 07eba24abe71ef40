package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryAdminSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyAdminSize", config, account) {

    /**
     * The cast holds because the constructor only accepts a PictureAccount.
     */
    override fun getAccount() = super.getAccount() as PictureAccount

    override fun getLocalValue(): Int = getAccount().history_admin_size

    override fun storeValue(value: Int) {
        getAccount().history_admin_size = value
    }
}
