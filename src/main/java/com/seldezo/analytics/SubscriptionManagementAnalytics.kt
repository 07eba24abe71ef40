/*
 * Declares reports for the subscription-management screens, covering opening, closing, screens and
 * sources viewed or exited, and plan changes. Most calls carry the billed user count, which may be
 * null.
 */
package com.seldezo.analytics

interface SubscriptionManagementAnalytics {
    fun trackSubscriptionOpened()

    /**
     * The selected count is required, while the billed count may be unknown.
     */
    fun trackUsersSelected(selectedNumberOfUsers: Int, billedUsers: Int?)

    fun trackSubscriptionBilled(billedUsers: Int?)

    fun trackScreenViewed(screenName: String)

    fun trackSubscriptionSource(source: String?, billedUsers: Int?)

    fun trackSubscriptionClosed()

    fun trackSubscriptionUpgraded(billedUsers: Int?)

    fun trackScreenExited(screenName: String)

    fun trackSubscriptionSourceExited(source: String?, billedUsers: Int?)

    fun trackSubscriptionDowngraded(billedUsers: Int?)

    fun trackSubscriptionRenewed(billedUsers: Int?)

    fun trackSubscriptionCancelled(billedUsers: Int?)

    fun trackSubscriptionPaused(billedUsers: Int?)
}
