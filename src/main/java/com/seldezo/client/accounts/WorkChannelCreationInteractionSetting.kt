/*
 * Boolean config entry whose local value sits in the account's own settings under the same key as
 * its config name, with false passed when reading.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

internal class WorkChannelCreationInteractionSetting(config: AccountsConfig, account: Account)
    : BooleanAccountConfigEntry("hasInteractedWithWorkChannelCreation", config, account) {
    override val localValue: Boolean get() = account.settings.getBoolValue("hasInteractedWithWorkChannelCreation", false)

    override fun storeValue(value: Boolean) {
        account.settings.setBoolValue("hasInteractedWithWorkChannelCreation", value)
    }
}
