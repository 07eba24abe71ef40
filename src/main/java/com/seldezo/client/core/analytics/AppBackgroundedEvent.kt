package com.seldezo.client.core.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.InternalAnalyticsEvent

/**
 * Sent each time the app goes to the background, with whether it may post notifications there.
 */
class AppBackgroundedEvent(private val context: Context) {
    fun build(): AnalyticsEvent = InternalAnalyticsEvent("app_backgrounded")
        .withProperty("notifications", AnalyticsIdentity.booleanToInt(NotificationManagerCompat.from(context).areNotificationsEnabled()))
}
