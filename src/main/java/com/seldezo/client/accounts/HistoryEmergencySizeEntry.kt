/*
 * Binds the account's historyEmergencySize to the integer config entry of the same name, reading
 * and storing it on the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryEmergencySizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyEmergencySize", config, account) {

    override val account get() = super.account as PictureAccount

    override val localValue: Int get() = account.historyEmergencySize

    override fun storeValue(value: Int) {
        account.historyEmergencySize = value
    }
}
