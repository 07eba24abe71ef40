package com.seldezo.ui.contacts.domain

import com.seldezo.ui.contacts.ui.SubscriptionOwnerState

/**
 * Resolves the [SubscriptionOwnerState] based on the subscription status and user count.
 *
 * @property maxUsers The maximum number of users allowed by the subscription.
 */
public class ContactLimitResolver(private val maxUsers: Int) {

    /**
     * Resolves the state based on owner status, trial status, and user count.
     */
    public fun resolve(
        owner: Boolean,
        trialExpired: Boolean,
        userCount: Int,
    ): SubscriptionOwnerState =
        when {
            // This branch must come before the plain owner branch, or expired owners would resolve
            // to an active state.
            owner && trialExpired ->
                when {
                    // The limit is strict: with maxUsers 10, a count of 10 fits and 11 exceeds.
                    userCount > maxUsers -> SubscriptionOwnerState.OwnerExpiredExceedsUserCountState
                    else -> SubscriptionOwnerState.OwnerExpiredState
                }
            owner ->
                when {
                    userCount > maxUsers -> SubscriptionOwnerState.OwnerActiveExceedsUserCountState
                    else -> SubscriptionOwnerState.OwnerActiveState
                }
            // Non-owners never get an exceeds state; their user count is ignored.
            trialExpired -> SubscriptionOwnerState.NonOwnerExpiredState
            else -> SubscriptionOwnerState.NonOwnerActiveState
        }
}
