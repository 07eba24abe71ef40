/*
 * Turns each email-check result into a visual effect for the view model's event flow, logging the
 * support form's outcome to analytics first. It reads the view model's clock and its
 * supportFormOpenedAt, so that time must be set before results arrive.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.workDomainFlow.analytics.FormOutcome
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import kotlinx.coroutines.flow.FlowCollector

internal class AnalyticsEventCollector(
    private val viewModel: UpgradeTabViewModel,
    private val source: SupportSource,
    private val category: IapSupportFormCategory
) : FlowCollector<EmailCheckResult> {
    override suspend fun emit(value: EmailCheckResult) {
        val effect = viewModel.getIapSupportVisualEffect.invoke(value, source)
        // Time since the form opened: opened at 1000 ms with a result at 4500 ms gives 3500.
        val duration = viewModel.time.currentMillis() - viewModel.supportFormOpenedAt
        if (value is EmailCheckResult.Success) {
            viewModel.workDomainAnalyticsHelper.trackFormClosed(
                category = category,
                source = source,
                viewTime = duration,
                result = FormOutcome.SUBMITTED
            )
        } else if (value is EmailCheckResult.ErrorResult) {
            viewModel.workDomainAnalyticsHelper.trackSubmissionFailed(value.errorCode)
        }
        // Runs for every result type, after any analytics call.
        viewModel.eventsFlow.emit(effect)
    }
}
