/*
 * Classifies a switch between two subscriptions as upgrade, downgrade or unchanged by parsing both
 * into plans and comparing their ranks.
 */
package com.seldezo.iap.domain

import com.seldezo.iap.IapSubscription
import javax.inject.Inject

class SubscriptionChangeCalculator @Inject constructor() {
    fun calculateChange(
        currentIapSubscription: IapSubscription,
        newlySelectedIapSubscription: IapSubscription
    ): SubscriptionChange {
        // Either create call throws IllegalArgumentException on an unparsable SKU, and that
        // exception passes to the caller.
        val currentPlan = SeldezoWorkSubscriptionPlan.Factory.create(currentIapSubscription)
        val newlySelectedPlan = SeldezoWorkSubscriptionPlan.Factory.create(newlySelectedIapSubscription)

        return when {
            // A higher new rank means upgrade: core_5 (50) to plus_5 (51) is one, and so is plus_5
            // to core_10 (100). Equal ranks, as with the same SKU, give Unchanged.
            currentPlan.subscriptionPlanRank < newlySelectedPlan.subscriptionPlanRank -> {
                SubscriptionChange.Upgrade
            }

            currentPlan.subscriptionPlanRank > newlySelectedPlan.subscriptionPlanRank -> {
                SubscriptionChange.Downgrade
            }

            else -> {
                SubscriptionChange.Unchanged
            }
        }
    }
}
