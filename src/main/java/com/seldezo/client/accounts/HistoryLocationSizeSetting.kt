package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * Reads and writes go straight to the account's history location size.
 */
class HistoryLocationSizeSetting(config: AccountsConfig, override val account: PictureAccount) :
    IntAccountSetting("historyLocationSize", config, account) {

	override fun getLocalValue(): Int = account.getHistoryLocationSize()

	override fun setLocalValue(value: Int) {
		account.setHistoryLocationSize(value)
	}
}
