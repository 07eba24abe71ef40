package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.core.zellonews.analytics.NewsAnalyticsEvent
import com.seldezo.contacts.Contact
import com.seldezo.recents.RecentsCallback

/**
 * Tracks an analytics event when a news bot is deleted from the Recents.
 */
class NewsRecentsCallback(private val analytics: AnalyticsController) : RecentsCallback {
    /**
     * Only news bot contacts produce an analytics event; a null or any other contact is ignored.
     */
    override fun onRecentContact(contact: Contact?) {
        if (contact is NewsBotContact) {
            analytics.trackEvent(NewsAnalyticsEvent.botDeleted())
        }
    }
}
