/*
 * Exposes a picture account's history location size as an integer setting, read from and written
 * to the account directly.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryLocationSizeSetting(config: AccountsConfig, override val account: PictureAccount) :
    IntAccountSetting("historyLocationSize", config, account) {

	override val localValue: Int get() = account.historyLocationSize

	override fun storeValue(value: Int) {
		account.historyLocationSize = value
	}
}
