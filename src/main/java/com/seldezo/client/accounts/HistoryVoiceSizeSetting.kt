package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

internal class HistoryVoiceSizeSetting(config: AccountsConfig, override val account: PictureAccount)
    : AccountConfigEntry("historyVoiceSize", config, account) {
    /**
     * A fixed default of 256 returned by getDefaultValue, not read from config.
     */
    private val defaultValue: Int = 256

    public override fun getLocalValue(): Int? = account.historyVoiceSize

    override fun setValue(value: Int) {
        account.historyVoiceSize = value
    }

    override fun getDefaultValue(): Int? {
        return defaultValue
    }
}
