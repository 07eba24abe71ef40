/*
 * Reacts to a non-null purchase by maybe logging a subscription-start event and then switching the
 * upgrade screen into a loading state. Null purchases are ignored.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.iap.IapPurchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseCompletionCollector(
    private val viewModel: UpgradeTabViewModel
) : FlowCollector<IapPurchase?> {
    override suspend fun emit(value: IapPurchase?) {
        value?.let {
            // A userLevel above zero picks the active-trial source. Zero or a negative level picks
            // the expired one.
            val source = if (viewModel.accounts.lastAccount.userLevel > 0) "zw_tab_active_trial" else "zw_tab_exp_trial"
            val userName = viewModel.accounts.lastAccount.username
            if (userName == null || userName.isBlank()) {
                viewModel.analytics.get().trackEvent(
                    InternalAnalyticsEvent(
                        "subscription_started"
                    ).withProperty("source", source)
                )
            }
            // postValue lets this run from any thread. The button is disabled before the loading
            // text is posted.
            viewModel.buttonEnabledLive.postValue(false)
            viewModel.loadingLive.postValue(true)
            viewModel.headerActionLive.postValue(viewModel.localization.getString("iap_completing_purchase"))
        }
    }
}
