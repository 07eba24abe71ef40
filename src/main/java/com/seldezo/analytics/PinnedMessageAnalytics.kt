/*
 * Turns pin-related user actions on history items into analytics events and sends each one to the
 * analytics controller, which is fetched from the injected provider at the moment of sending. Each
 * override picks an event name and a fixed reason or location string. It then either delegates to
 * one of three private builders (pin failed, menu selection, view pinned message) or builds the
 * event inline. The class keeps no state between calls, so its methods can be called in any order.
 */
package com.seldezo.analytics

import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import javax.inject.Inject
import javax.inject.Provider

class PinnedMessageAnalytics @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) : PinnedMessagesAnalytics {

    override fun trackPinDismissed(item: HistoryItem, from: Contact, isAdmin: Boolean) {
        // Reported as a message menu selection with menu_item "remove_pin", not as a dedicated
        // dismiss event.
        val event = buildMenuSelectionEvent(item, from, isAdmin, removePinReason)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinExists(uid: String?, itemState: Int?, pinnerAuthorUuid: String?, from: Contact, locationOpen: Boolean) {
        // A null item state is passed to historyTypeName as 0. The click location is fixed to the
        // inline-message value, and the pin_exists property carries the caller's locationOpen
        // flag.
        val event = buildViewPinnedMessageEvent(uid, MessageAnalyticsEvent.historyTypeName(itemState ?: 0), pinnerAuthorUuid, from, inlineMessageLocation)
            .withProperty("pin_exists", locationOpen)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinOpened(item: HistoryItem, from: Contact, isAdmin: Boolean) {
        // Sent under the pin-failed event name with fail_reason "cancel", through the same builder
        // that trackPinFailed uses.
        val event = buildPinFailedEvent(item, from, isAdmin, cancelReason)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinViewed(item: HistoryItem, from: Contact, isAdmin: Boolean) {
        // Reported as a message menu selection with menu_item "pin_message".
        val event = buildMenuSelectionEvent(item, from, isAdmin, pinMessageReason)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackMessagePinned(item: HistoryItem, from: Contact, isAdmin: Boolean, isPinReplaced: Boolean) {
        // The contact goes under to_value here, while the removal event below puts it under
        // from_value.
        val event = InternalAnalyticsEvent("message_pinned")
            .withProperty("uumid", item.getEmergencyId())
            .withProperty("type", MessageAnalyticsEvent.historyTypeName(item.getType()))
            .withProperty("to_value", from.analyticsId)
            .withProperty("admin", isAdmin)
            .withProperty("message_replaced", isPinReplaced)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinRemoved(
        item: HistoryItem,
        from: Contact,
        isAdmin: Boolean,
        pinDuration: Long,
        isPinReplaced: Boolean
    ) {
        // pin_duration is sent unchanged in whatever unit the caller passes, since nothing here
        // converts it.
        val event = InternalAnalyticsEvent("message_pin_removed")
            .withProperty("uumid", item.getEmergencyId())
            .withProperty("type", MessageAnalyticsEvent.historyTypeName(item.getType()))
            .withProperty("from_value", from.analyticsId)
            .withProperty("admin", isAdmin)
            .withProperty("pin_duration", pinDuration)
            .withProperty("message_replaced", isPinReplaced)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinFailed(item: HistoryItem, from: Contact, isAdmin: Boolean) {
        val event = buildPinFailedEvent(item, from, isAdmin, serverFailReason)
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackPinShown(
        item: HistoryItem,
        from: Contact,
        pinnerAuthorUuid: String?,
        index: Int,
        pinCount: Int
    ) {
        // The top-bar location is what separates this from trackPinExists. index and pinCount are
        // appended after the shared properties and sent exactly as given, e.g. 1 and 3.
        val event = buildViewPinnedMessageEvent(
            item.getEmergencyId(),
            MessageAnalyticsEvent.historyTypeName(item.getType()),
            pinnerAuthorUuid,
            from,
            topBarLocation

        ).withProperty("selected_pinned_message", index)
            .withProperty("total_pinned_messages", pinCount)
        analyticsProvider.get().trackEvent(event)
    }

    /**
     * Shared by trackPinOpened and trackPinFailed, which differ only in the reason string passed
     * in.
     */
    private fun buildPinFailedEvent(historyItem: HistoryItem, channel: Contact, isAdmin: Boolean, reason: String): AnalyticsEvent {
        return InternalAnalyticsEvent("message_pin_failed")
            .withProperty("uumid", historyItem.getEmergencyId())
            .withProperty("type", MessageAnalyticsEvent.historyTypeName(historyItem.getType()))
            .withProperty("to_value", channel.analyticsId)
            .withProperty("admin", isAdmin)
            .withProperty("fail_reason", reason)
    }

    /**
     * Shared by trackPinDismissed and trackPinViewed, and menuItem becomes the menu_item property.
     */
    private fun buildMenuSelectionEvent(historyItem: HistoryItem, channel: Contact, isAdmin: Boolean, menuItem: String): AnalyticsEvent {
        return InternalAnalyticsEvent("message_menu_selection")
            .withProperty("uumid", historyItem.getEmergencyId())
            .withProperty("type", MessageAnalyticsEvent.historyTypeName(historyItem.getType()))
            .withProperty("to_value", channel.analyticsId)
            .withProperty("admin", isAdmin)
            .withProperty("menu_item", menuItem)
    }

    /**
     * Takes an id and a type that are already resolved and may be null, so trackPinExists can use
     * it without a HistoryItem. The contact is recorded as from_value in every case.
     */
    private fun buildViewPinnedMessageEvent(
        uid: String?,
        type: String?,
        pinnerAuthorUuid: String?,
        channel: Contact,
        clickLocation: String
    ): AnalyticsEvent {
        return InternalAnalyticsEvent("view_pinned_message")
            .withProperty("uumid", uid)
            .withProperty("type", type)
            .withProperty("from_value", channel.analyticsId)
            .withProperty("click_location", clickLocation)
            .withProperty("pinner_user_id", pinnerAuthorUuid)
    }

    /**
     * Fixed property values: two click locations for view events, two fail reasons and two menu
     * item names.
     */
    private companion object {
        const val topBarLocation = "history_top_bar"
        const val inlineMessageLocation = "history_inline_message"
        const val cancelReason = "cancel"
        const val serverFailReason = "server_fail"
        const val pinMessageReason = "pin_message"
        const val removePinReason = "remove_pin"
    }
}
