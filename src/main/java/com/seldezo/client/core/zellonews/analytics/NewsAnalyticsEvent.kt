/*
 * Creates the news feed's analytics events. Each companion factory builds a new
 * InternalAnalyticsEvent with its event name and any id property, then wraps it, and the private
 * constructor leaves the factories as the only way to get one. Every AnalyticsEvent member
 * forwards to the wrapped event, so flags, properties and sendability are exactly those of the
 * internal event.
 */
package com.seldezo.client.core.zellonews.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.history.HistoryItem

class NewsAnalyticsEvent private constructor(private val internalEvent: InternalAnalyticsEvent) :
    AnalyticsEvent {
    /**
     * Returns the internal event's result rather than this wrapper.
     */
    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return internalEvent.withProperty(key, property)
    }

    override val properties: Map<String, Any?>
        get() = internalEvent.properties

    override val flags: Int
        get() = internalEvent.flags

    override fun hasProperty(key: String): Boolean {
        return internalEvent.hasProperty(key)
    }

    override fun getFlagsLabel(flags: Int): String {
        return internalEvent.getFlagsLabel(flags)
    }

    override fun hasFlag(flag: Int): Boolean {
        return internalEvent.hasFlag(flag)
    }

    override fun getFlagName(flag: Int): String {
        return internalEvent.getFlagName(flag)
    }

    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>? {
        return internalEvent.getPropertiesFor(requiredFlags)
    }

    override val isSendable: Boolean
        get() = internalEvent.isSendable

    override fun toString(): String {
        return internalEvent.toString()
    }

    companion object {
        /**
         * These are the event names sent to analytics, and ID_KEY is the one property key these
         * events use.
         */
        private const val NEWS_READ = "news_read"
        private const val BOT_DELETED = "bot_deleted"
        private const val NEWS_RECEIVED = "news_received"

        private const val ID_KEY = "id"

        /**
         * Creates the event for a received news item.
         */
        @JvmStatic
        fun newsReceived(id: Long): NewsAnalyticsEvent {
            return NewsAnalyticsEvent(
                InternalAnalyticsEvent(NEWS_RECEIVED).withProperty(ID_KEY, id)
            )
        }

        /**
         * Creates the event for a news item that has been read by the user.
         * @param historyItem A [HistoryItem] of the news message.
         */
        @JvmStatic
        fun newsRead(historyItem: HistoryItem): NewsAnalyticsEvent {
            // Uses the history item's time-taken value as the "id" property, the same key that
            // newsReceived fills with a news ID.
            return NewsAnalyticsEvent(
                InternalAnalyticsEvent(NEWS_READ).withProperty(
                    ID_KEY,
                    historyItem.getTimeTaken()
                )
            )
        }

        /**
         * Creates the event for a news bot that has been deleted from the recents.
         */
        @JvmStatic
        fun botDeleted(): NewsAnalyticsEvent {
            // Carries no properties. NewsRecentsCallback tracks it when it is given a
            // NewsBotContact.
            return NewsAnalyticsEvent(InternalAnalyticsEvent(BOT_DELETED))
        }
    }
}
