/*
 * A closed set of three singleton results, so a when over it needs no else branch.
 */
package com.seldezo.iap.domain

sealed class SubscriptionChange {
    object Upgrade : SubscriptionChange()
    object Downgrade : SubscriptionChange()
    object Unchanged : SubscriptionChange()
}
