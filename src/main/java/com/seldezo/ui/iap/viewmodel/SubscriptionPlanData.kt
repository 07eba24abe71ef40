/*
 * Holds the two string-keyed plan maps and the two optional base plans. Data-class equality
 * compares all four fields.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapSubscription

data class SubscriptionPlanData(
    val core: HashMap<String, IapSubscription>,
    val plus: HashMap<String, IapSubscription>,
    val baseCore: IapSubscription?,
    val basePlus: IapSubscription?
) {
    /**
     * Logs print SeldezoWorkSubscriptionPlanData, not the class name.
     */
    override fun toString(): String =
        "SeldezoWorkSubscriptionPlanData(core=$core, plus=$plus, baseCore=$baseCore, basePlus=$basePlus)"
}
