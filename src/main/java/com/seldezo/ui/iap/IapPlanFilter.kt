/*
 * Turns each subscription product into a plan object and keeps only plans that allow at least the
 * given number of users.
 */
package com.seldezo.ui.iap

import com.seldezo.iap.IapSubscription
import com.seldezo.iap.domain.SeldezoWorkSubscriptionPlan

class IapPlanFilter {
    fun filterPlans(
        numberOfUsersFloor: Int,
        iapSubscriptionPlans: HashSet<IapSubscription>
    ): HashSet<SeldezoWorkSubscriptionPlan> {
        val validSubscriptionPlans = HashSet<SeldezoWorkSubscriptionPlan>()
        iapSubscriptionPlans.forEach {
            val plan = SeldezoWorkSubscriptionPlan.create(it)
            // The floor is inclusive: with a floor of 5, a 5-user plan is kept and a 3-user plan
            // is dropped.
            if (plan.numberOfUsers >= numberOfUsersFloor) {
                validSubscriptionPlans.add(plan)
            }
        }
        // Empty input gives an empty set.
        return validSubscriptionPlans
    }
}
