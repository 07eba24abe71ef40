/*
 * Groups event names into sets; appNetworkEvents also includes every subscription event.
 */
package com.seldezo.analytics

object AnalyticsEventSets {

    val subscriptionEvents = setOf(
        AnalyticsEventNames.subscriptionStarted
    )

    val appNetworkEvents = setOf(
        AnalyticsEventNames.appNetworkCreated
    ) + subscriptionEvents
}
