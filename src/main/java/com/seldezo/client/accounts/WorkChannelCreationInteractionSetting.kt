package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

internal class WorkChannelCreationInteractionSetting(config: AccountsConfig, account: Account)
    : BooleanAccountConfigEntry("hasInteractedWithWorkChannelCreation", config, account) {
    /**
     * Defaults to false when the account settings lack the key.
     */
    override fun getLocalValue(): Boolean? = account.getSettings().getBoolean("hasInteractedWithWorkChannelCreation", false)

    override fun setValue(value: Boolean) {
        account.getSettings().setBoolean("hasInteractedWithWorkChannelCreation", value)
        // Notify after writing so listeners read the stored value.
        config.notifyChanged(name)
    }
}
