/*
 * Supplies an analytics label derived from the last account's customization, exposed as a
 * no-argument function through AnalyticsIdSupplier.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdentity
import javax.inject.Inject

class AnalyticsIdProvider @Inject constructor(
    private val accounts: Accounts,
) : AnalyticsIdSupplier {
    override fun invoke(): String = AnalyticsIdentity.getAccountLabel(accounts.lastAccount.customization)
}
