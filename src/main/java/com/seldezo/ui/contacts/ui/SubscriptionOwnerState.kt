package com.seldezo.ui.contacts.ui

/**
 * Every state is a singleton object, so a `when` over this sealed type is exhaustive with no else
 * branch.
 */
sealed interface SubscriptionOwnerState {
	data object NonOwnerActive : SubscriptionOwnerState
	data object NonOwnerExpired : SubscriptionOwnerState
	data object OwnerActive : SubscriptionOwnerState
	data object OwnerActiveUpgrade : SubscriptionOwnerState
	data object OwnerActiveExceedsUserCountToSubscribe : SubscriptionOwnerState
	data object OwnerExpired : SubscriptionOwnerState
	data object OwnerExpiredExceedsUserCountToSubscribe : SubscriptionOwnerState
}
