/*
 * Acts as a four-argument suspend function that packs two plan maps and two optional base plans
 * into one SubscriptionPlanData, field for field, with no checks. Null base plans and empty maps
 * pass through unchanged, and FilteredPlanCollector is what drops such values.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapSubscription

internal class PlanDataCombiner :
    suspend (
        HashMap<String, IapSubscription>,
        HashMap<String, IapSubscription>,
        IapSubscription?,
        IapSubscription?
    ) -> SubscriptionPlanData {
    override suspend operator fun invoke(
        coreMap: HashMap<String, IapSubscription>,
        plusMap: HashMap<String, IapSubscription>,
        baseCorePlan: IapSubscription?,
        basePlusPlan: IapSubscription?
    ): SubscriptionPlanData {
        return SubscriptionPlanData(
            core = coreMap,
            plus = plusMap,
            baseCore = baseCorePlan,
            basePlus = basePlusPlan
        )
    }
}
