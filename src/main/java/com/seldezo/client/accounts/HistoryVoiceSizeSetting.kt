/*
 * Integer config entry for history voice size whose local value lives on the picture account and
 * is read and written through historyVoiceSize.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

internal class HistoryVoiceSizeSetting(config: AccountsConfig, override val account: PictureAccount)
    : AccountConfigEntry<Int>("historyVoiceSize", config, account) {
    /**
     * A fixed default of 256, not read from config.
     */
    override val defaultValue: Int = 256

    override val localValue: Int get() = account.historyVoiceSize

    override fun storeValue(value: Int) {
        account.historyVoiceSize = value
    }
}
