/*
 * Reads the account creation time stored under ACCOUNT_CREATION_TIME_KEY in the account settings,
 * passing -1 as the default value.
 */
package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

import javax.inject.Inject

class GetAccountCreationTimestampUseCase @Inject constructor(): (Account) -> Long {
    override operator fun invoke(account: Account): Long {
        val settings = account.settings
        return settings.getLongValue(EmergencyUpsellConstants.ACCOUNT_CREATION_TIME_KEY, -1)
    }
}
