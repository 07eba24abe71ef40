/*
 * Stores a caller-supplied timestamp under ACCOUNT_CREATION_TIME_KEY in the account settings;
 * invoke only forwards to setAccountCreationTime, and the null-safe call skips the write when
 * settings are null.
 */
package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

import javax.inject.Inject

class SetAccountCreationTimeUseCase @Inject constructor() : (Account, Long) -> Unit {
    fun setAccountCreationTime(account: Account, timestamp: Long) {
        account.settings?.setLongValue(EmergencyUpsellConstants.ACCOUNT_CREATION_TIME_KEY, timestamp)
    }

    override operator fun invoke(account: Account, timestamp: Long) {
        setAccountCreationTime(account, timestamp)
    }
}
