/*
 * Holds one conversation's messages, image and name, together with the new_convo_dismissed
 * analytics event that notification handling fills in. Setting method copies its analytics name
 * onto that event. addMessage skips any message already present by equality.
 */
package com.seldezo.conversationsplugin

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.conversationsplugin.analytics.ConversationEvent
import com.seldezo.conversationsplugin.analytics.NotificationResponse
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.images.ReferencedImage
import com.seldezo.util.ServerClock

class Conversation(
    val id: String,
    val messages: MutableList<ConversationMessage>,
    var profileImage: ReferencedImage?,
    val displayName: DisplayTextSupplier
) {
    /**
     * Taken from the local clock when the object is built.
     */
    val startTime = ServerClock.getLocalTime()

    /**
     * How the conversation's notification was handled; also recorded on the dismissed event.
     */
    var method: ConversationEvent? = null
        set(value) {
            field = value
            // The initial null is assigned without running this setter, so dismissedEvent,
            // declared below, is already built whenever this runs.
            dismissedEvent.withProperty("method", value?.analyticsName)
        }

    /**
     * The new_convo_dismissed analytics event of the conversation.
     */
    val dismissedEvent = FlaggedAnalyticsEvent("new_convo_dismissed")
        .withProperty("replay", AnalyticsIdentity.booleanToInt(false))
        .withProperty("system_notif_respond", NotificationResponse.NOT_USED.analyticsName)

    fun addMessage(newConversationMessage: ConversationMessage) {
        // ConversationMessage equality compares historyId, startTime and messageId, so a
        // re-delivered message is kept once.
        if (!messages.contains(newConversationMessage)) {
            messages.add(newConversationMessage)
        }
    }
}
