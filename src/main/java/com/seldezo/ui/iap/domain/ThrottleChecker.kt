/*
 * Treats an account as throttled while its stored throttle_expiration is greater than the current
 * seconds. Missing settings or a missing value count as 0, which means not throttled.
 */
package com.seldezo.ui.iap.domain

import com.seldezo.accounts.Account
import com.seldezo.util.Time
import javax.inject.Inject

class ThrottleChecker @Inject constructor(
    private val time: Time,
) : (Account) -> Boolean {
    override fun invoke(account: Account): Boolean {
        return (account.settings?.getLongValue(
            "throttle_expiration",
            0L
        ) ?: 0L) > time.currentSeconds()
    }
}
