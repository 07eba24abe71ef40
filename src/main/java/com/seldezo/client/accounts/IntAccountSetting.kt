/*
 * Base for integer account settings: the default is the config defaults entry matching the
 * setting's name, or 0 when there is no such entry.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

abstract class IntAccountSetting(name: String, config: AccountsConfig, account: PictureAccount) :
    AccountConfigEntry<Int>(name, config, account) {

	override val defaultValue: Int
		get() = config.defaults.getDefault(name)?.getValue<Int>() ?: DEFAULT_VALUE

	private companion object {
		private const val DEFAULT_VALUE = 0
	}
}
