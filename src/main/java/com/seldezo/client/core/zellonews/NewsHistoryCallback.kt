/*
 * Tracks a news-read analytics event for each history item that has a nonzero time taken, matches
 * the expected version and was last played within MAX_AGE_HOURS of server time.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.zellonews.analytics.NewsAnalyticsEvent
import com.seldezo.history.HistoryCallback
import com.seldezo.history.HistoryItem
import com.seldezo.util.ServerClock
import java.util.concurrent.TimeUnit

class NewsHistoryCallback(private val analytics: AnalyticsController) : HistoryCallback {

    override fun onItem(item: HistoryItem) {
        if (item.getTimeTaken() == 0L) return
        if (item.getVersion() != 0x1000) return //hardcoded version

        val serverTime = ServerClock.getServerTime()
        // The hour conversion truncates, so an item played 24h59m ago counts as 24 hours and is
        // still tracked, while one played 25h ago is skipped.
        if (TimeUnit.HOURS.convert(serverTime - item.getLastPlayed(), TimeUnit.MILLISECONDS)
            > NewsConstants.MAX_AGE_HOURS
        ) return
        if (item.getTimeTaken() == 0L) return
        if (item.getVersion() != 0x1000) return // hardcoded version

        analytics.trackEvent(NewsAnalyticsEvent.newsRead(item))
    }
}
