package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryEmergencySizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyEmergencySize", config, account) {

    /**
     * The cast cannot fail, since the constructor requires a PictureAccount here.
     */
    override fun getAccount() = super.getAccount() as PictureAccount

    override fun getLocalValue(): Int = getAccount().history_emergency_size

    override fun storeValue(value: Int) {
        getAccount().history_emergency_size = value
    }
}
