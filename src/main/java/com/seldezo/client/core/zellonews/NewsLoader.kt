/*
 * Fetches news for the current user, feeds each item to message filters, then reschedules itself.
 * start() sets the active flag, stops the timer and posts loadNews through the power manager.
 * loadNews builds a NewsApi.Configuration from stored state and Config2, calls the API, stores the
 * returned timestamp and contact name under per-user keys, and passes items to the picture filter
 * or, failing that, the text filter. Items a filter accepts go to analytics, and a reload follows
 * after queryIntervalMs only while isActive, so stop2() ends the cycle.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.core.messages.MessageFilter
import com.seldezo.client.core.zellonews.analytics.NewsAnalyticsEvent
import com.seldezo.contacts.ContactList
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.utils.Scheduler
import java.util.UUID

class NewsLoader constructor(
    val config: Config2
) {
    companion object {
        const val ROLE_ADMIN = "admin"
        const val ROLE_USER = "user"

        const val PRODUCT_ZW = "zw"
        const val PRODUCT_ZC = "zc"
    }

    /**
     * scheduleReload checks this flag, so a load that was already running when stop2() was called
     * does not set the timer again.
     */
    var isActive: Boolean = false
        private set

    fun start() {
        isActive = true
        config.timer.stop()
        config.powerManager.postNamed({ loadNews() }, "load news")
    }

    fun stop2() {
        config.timer.stop()
        isActive = false
    }

    private fun loadNews() {
        config.logger?.info("(NEWS) Attempting to load news from network")
        // The key holds the timestamp of the last successful fetch; a missing or non-numeric value
        // gives null, which is sent as since.
        val since = config.storage.getString("last_checked_news_timestamp${config.userUniqueIdentifier}")?.toLongOrNull()
        val product = if (config.customization?.isWork == true) PRODUCT_ZW else PRODUCT_ZC
        // A role is sent only for the work product; otherwise, or with no customization, it stays
        // null.
        val role = if (config.customization?.isWork == true) {
            if (config.contactList.isAdmin) {
                ROLE_ADMIN
            } else {
                ROLE_USER
            }
        } else {
            null
        }
        val purposeName = config.network
        // Tags are joined with commas before conversion, e.g. {a, b} becomes "a,b" in set order; a
        // null set stays null.
        val upsellTags = StringUtils.toLowerCase(config.upsellTags?.joinToString(",")) as String?

        val configuration = NewsApi.Configuration(
            since,
            config.languageManager.getCurrentLanguage(),
            product,
            role,
            purposeName,
            config.appVersion,
            upsellTags
        )

        val newsList = config.apiConnection.fetchNews(configuration)
        // A null result skips storage, filters and the reload, so loading stops until start() runs
        // again.
        if (newsList != null) {
            config.storage.putString("last_checked_news_timestamp${config.userUniqueIdentifier}", newsList.timestamp.toString())
            config.storage.putString("last_checked_name${config.userUniqueIdentifier}", newsList.contactName.toString())
            config.contact.setConversationName(newsList.contactName.toString())

            // Local ids are consecutive and end at the current time
            var localId = ServerClock.systemTimeMillis() - newsList.size

            // A set, so analytics fires once per id even if the list repeats one.
            val notifiedNewsItemIds = HashSet<Long>()

            // Sorting by timeStamp gives the oldest item the lowest local id.
            newsList.sortedWith(NewsItemComparator()).forEach { newsItem ->
                val uuid = newsItemUuid(newsItem)
                // The picture filter is tried only when an imageUrl is present; matches()
                // returning true marks the item as handled.
                var processed = !newsItem.imageUrl.isNullOrEmpty() && config.imageProcessor.matches(NewsPicture(newsItem, uuid, localId))

                // Items without a handled picture fall back to their text
                if (!processed && !newsItem.text.isNullOrEmpty()) {
                    processed = config.textProcessor.matches(NewsTextMessage(
                        newsItem.contact,
                        newsItem.text.toString(),
                        uuid,
                        newsItem.timeStamp,
                        localId,
                        newsItem.id
                    ))
                }

                if (processed) {
                    notifiedNewsItemIds.add(newsItem.id)
                }

                localId++
            }
            notifiedNewsItemIds.forEach { id -> config.analytics?.trackEvent(NewsAnalyticsEvent.newsReceived(id)) }
            // A null or non-positive interval turns off rescheduling; the reload is posted through
            // the power manager rather than scheduled here.
            config.queryIntervalMs?.takeIf { it > 0 }?.let { queryInterval ->
                config.powerManager.post {
                    scheduleReload(queryInterval)
                }
            }
        }
    }

    private fun scheduleReload(delay: Long) {
        // Checked when the posted task runs, so a stop2() during the fetch prevents the next
        // reload.
        if (isActive) {
            config.timer.schedule(delay, { loadNews() }, "reload news")
        }
    }

    // Stable id derived from the item's timestamp, id and content kind
    private fun newsItemUuid(newsItem: NewsItem): String = UUID.nameUUIDFromBytes("news_item_${newsItem.timeStamp}_${newsItem.id}_${newsItem.sortRank}".toByteArray(Charsets.UTF_8)).toString()

    /**
     * Compares timeStamp only; items with equal timestamps keep their fetched order because
     * sortedWith is stable.
     */
    private class NewsItemComparator : Comparator<NewsItem> {
        override fun compare(newsItem1: NewsItem, newsItem2: NewsItem): Int {
            return compareValues(newsItem1.timeStamp, newsItem2.timeStamp)
        }
    }

    /**
     * userUniqueIdentifier is appended to both storage keys to keep the stored timestamp and name
     * per user.
     */
    class Config2(
        val contact: NewsBotContact,
        val apiConnection: NewsApi,
        val storage: PersistingStorage,
        val powerManager: PowerManager,
        val analytics: AnalyticsController?,
        val logger: Logger?,
        val contactList: ContactList,
        val textProcessor: MessageFilter<TextMessage>,
        val imageProcessor: MessageFilter<PictureMessage>,
        val languageManager: LanguageManager,
        val timer: Scheduler,
        // One day
        val queryIntervalMs: Long = 86400000L,
        val network: String?,
        val appVersion: String = "",
        val customization: Customization? = null,
        val userUniqueIdentifier: String = "",
        val upsellTags: Set<String>? = null
    )
}
