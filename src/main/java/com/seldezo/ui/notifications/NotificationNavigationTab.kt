package com.seldezo.ui.notifications

/**
 * Represents a tab for navigating from a notification.
 */
sealed interface NotificationNavigationTab {
    /**
     * Each object maps to a ProxyActivity intent in
     * NotificationActionHandler.createNavigationIntent.
     */
    data object UsersScreen : NotificationNavigationTab

    data object ChannelsScreen : NotificationNavigationTab

    data object SubscriptionScreenTab : NotificationNavigationTab
}
