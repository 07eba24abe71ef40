/*
 * Closed set of subscription states that separates owners from non-owners, active from expired,
 * and for owners whether an upgrade or an exceeded user count applies.
 */
package com.seldezo.ui.contacts.ui

sealed interface SubscriptionOwnerState {
	data object NonOwnerActiveState : SubscriptionOwnerState
	data object NonOwnerExpiredState : SubscriptionOwnerState
	data object OwnerActiveState : SubscriptionOwnerState
	data object OwnerActiveUpgradeState : SubscriptionOwnerState
	data object OwnerActiveExceedsUserCountState : SubscriptionOwnerState
	data object OwnerExpiredState : SubscriptionOwnerState
	data object OwnerExpiredExceedsUserCountState : SubscriptionOwnerState
}
