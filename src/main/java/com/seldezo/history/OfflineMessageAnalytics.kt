/*
 * Sends offline message history events to the injected analytics controller: one event per
 * received history item, plus the start and the end of a history download. Event names and
 * property keys come from the companion object's constants. Each event is built and then passed to
 * trackEvent. A null channel stops the received and completed events, but a download start event
 * is still sent.
 */
package com.seldezo.history

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.contacts.Channel
import javax.inject.Inject

class OfflineMessageAnalytics @Inject constructor(private val analytics: AnalyticsController) {
    
    fun trackMessageEvent(channel: Channel?, item: HistoryRecord, audioManager: AudioManager, background: Boolean, volume: Int) {
        if (channel != null) {
            // historyItemReceived may return null, and then nothing is tracked.
            val analyticsEvent = MessageAnalyticsEvent.historyItemReceived(channel, item, audioManager, background, volume)
            if (analyticsEvent != null) {
                analytics.trackEvent(analyticsEvent)
            }
        }
    }

    fun trackDownloadStarted(requestId: String, channel: Channel?, isManual: Boolean) {
        val event = AnalyticsEvents.buildEvent(downloadStartedEvent,
            requestIdKey, requestId,
            "from", "channel")
            .withProperty("from_value", channel?.getDisplayName())
            .withProperty("type", if (isManual) tryAgainValue else automaticValue)
        // The requested count is attached only when the channel reports a positive offline count;
        // zero or a null channel leaves the property off.
        analytics.trackEvent(
            if ((channel?.getOfflineMessageCount() ?: 0) > 0)
                event.withProperty(requestedCountKey, channel?.getOfflineMessageCount())
            else event)
    }

    fun trackDownloadCompleted(
        requestId: String,
        channel: Channel?,
        delay: Long,
        isManual: Boolean,
        failedCount: Int,
        items: List<HistoryRecord>,
        success: Boolean,
        failureReason: String?
    ) {
        if (channel == null) {
            return
        }
        // The successful count is items.size minus failedCount, for example 10 items with 3 failed
        // gives 7; the subtraction is not clamped.
        analytics.trackEvent(
            FlaggedAnalyticsEvent(downloadCompletedEvent)
            .withProperty(requestIdKey, requestId)
            .withProperty("success", success)
            .withProperty("from", "channel")
            .withProperty("from_value", channel.getDisplayName())
            .withProperty("delay", delay)
            .withProperty(successfulCountKey, items.size - failedCount)
            .withProperty(unsuccessfulCountKey, failedCount)
            .withProperty("type", if (isManual) tryAgainValue else automaticValue)
            .withProperty(failCountKey, channel.getHistoryDownloadFailures())
                .let {
                    // A failure reason is added only on failure, and a null reason is sent as
                    // "other".
                    if (!success) it.withProperty(failureReasonKey, failureReason ?: "other")
                    else it
                })
    }

    companion object {

        private const val downloadStartedEvent = "offlinemessages_download_started"
        private const val downloadCompletedEvent = "offlinemessages_download_completed"
        private const val requestIdKey = "request_id"
        private const val failCountKey = "fail_count"
        private const val failureReasonKey = "failure_reason"
        private const val requestedCountKey = "count_requested_messages"
        private const val successfulCountKey = "count_successful_messages"
        private const val unsuccessfulCountKey = "count_unsuccessful_messages"
        /**
         * The type property is "try_again" for manual requests and "automatic" otherwise.
         */
        private const val automaticValue: String = "automatic"
        private const val tryAgainValue: String = "try_again"
    }
}
