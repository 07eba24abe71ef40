package com.seldezo.ui.iap.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Passes on only plan data that has both base plans and both plan maps filled
internal class FilteredPlanCollector(
    private val collector: FlowCollector<SubscriptionPlanData>
) : FlowCollector<SubscriptionPlanData> {
    override suspend fun emit(value: SubscriptionPlanData) {
        // Dropped data is never retried, so downstream never sees a null base plan or an empty
        // map.
        if (value.baseCore != null &&
            value.basePlus != null &&
            value.core.isNotEmpty() &&
            value.plus.isNotEmpty()
        ) {
            collector.emit(value)
        }
    }
}
