/*
 * Handles purchase results. A user cancellation logs the subscription support source only when
 * shouldDisplayNeedHelpUseCase allows it, a success refreshes the view model, and null or other
 * results do nothing.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.model.PurchaseResult
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionEventCollector(
    private val viewModel: UpgradeTabViewModel
) : FlowCollector<PurchaseResult?> {
    override suspend fun emit(value: PurchaseResult?) {
        if (value is PurchaseResult.UserCancelled) {
            if (viewModel.shouldDisplayNeedHelpUseCase()) {
                viewModel.logAnalyticsSource(SupportSource.SUBSCRIPTION)
            }
        }
        if (value is PurchaseResult.Success) {
            viewModel.refresh()
        }
    }
}
