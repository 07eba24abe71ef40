package com.seldezo.ui.iap.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.IapConfig
import javax.inject.Inject

/**
 * Returns `true` when all of these hold:
 * - there is an active account
 * - IAP purchase is available according to [IapConfig]
 * - the account's contact list allows purchase
 * - the account's contact list reports IAP as enabled
 * - the account's contact list reports the account as eligible
 * - the account's contact list reports the account as paid
 */
class IapEligibility @Inject constructor(
    private val config: IapConfig,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = getActiveAccountUseCase()
        // The null check comes first, so the contact list is only read when there is an account.
        // The chain stops at the first false, so later checks are skipped.
        return account != null &&
                config.isIapPurchaseAvailable &&
                account.contactList.allowsPurchase() &&
                account.contactList.isIapEnabled() &&
                account.contactList.isEligible() &&
                account.contactList.isPaid()
    }
}
