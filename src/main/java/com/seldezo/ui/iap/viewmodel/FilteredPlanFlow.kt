/*
 * Wraps a plan-data flow so that collectors receive only values FilteredPlanCollector lets
 * through, re-collecting the source on each collect.
 */
package com.seldezo.ui.iap.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPlanFlow(
    private val source: Flow<SubscriptionPlanData>
) : Flow<SubscriptionPlanData> {
    override suspend fun collect(collector: FlowCollector<SubscriptionPlanData>) {
        source.collect(FilteredPlanCollector(collector))
    }
}
