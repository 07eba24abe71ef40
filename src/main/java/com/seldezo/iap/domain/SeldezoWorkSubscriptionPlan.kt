/*
 * Parses a subscription SKU into a tier, a user count and a rank used to order plans. create reads
 * the tier from the SKU prefix and the user count from the last underscore-separated part. Any
 * other format throws IllegalArgumentException.
 */
package com.seldezo.iap.domain

import com.seldezo.iap.IapSubscription

data class SeldezoWorkSubscriptionPlan(
    val seldezoWorkTier: SeldezoWorkTier,
    val numberOfUsers: Int,
    val skuName: String,
    val subscriptionPlanRank: Int = numberOfUsers * 10 + seldezoWorkTier.rank,
) {
    companion object Factory {
        fun create(iapSubscription: IapSubscription): SeldezoWorkSubscriptionPlan {
            val skuName = iapSubscription.sku

            val seldezoWorkTier = when {
                // The prefix match ignores case, so Core_3 and core_3 both map to Core.
                skuName.startsWith("core", ignoreCase = true) -> SeldezoWorkTier.Core
                skuName.startsWith("plus", ignoreCase = true) -> SeldezoWorkTier.Plus

                else -> {
                    throw IllegalArgumentException("Unknown Seldezo Work IapSubscription subscription tier: $skuName")
                }
            }

            fun parseUserCount(): Int {
                val splitSku = skuName.split("_")

                if (splitSku.size < 2) {
                    throw IllegalArgumentException("Invalid Seldezo Work IapSubscription productId format: $skuName")
                }

                // Only the last part counts: core_team_20 gives 20, core_x throws, and a bare core
                // fails the size check first.
                return splitSku.last().toIntOrNull()
                    ?: throw IllegalArgumentException("Number of users not found in Seldezo Work IapSubscription productId: $skuName")
            }

            return SeldezoWorkSubscriptionPlan(
                seldezoWorkTier = seldezoWorkTier,
                numberOfUsers = parseUserCount(),
                skuName = skuName
            )
        }
    }
}
