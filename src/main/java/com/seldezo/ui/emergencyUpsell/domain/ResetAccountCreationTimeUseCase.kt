/*
 * Overwrites the stored account creation time with the fixed GRACE_PERIOD_MILLIS constant rather
 * than a current timestamp; invoke only forwards to resetAccountCreationTime, and the null-safe
 * call skips the write when settings are null.
 */
package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

import javax.inject.Inject

class ResetAccountCreationTimeUseCase @Inject constructor() : (Account) -> Unit {
    fun resetAccountCreationTime(account: Account) {
        account.settings?.setLongValue(
            EmergencyUpsellConstants.ACCOUNT_CREATION_TIME_KEY,
            EmergencyUpsellConstants.GRACE_PERIOD_MILLIS
        )
    }

    override operator fun invoke(account: Account) {
        resetAccountCreationTime(account)
    }
}
