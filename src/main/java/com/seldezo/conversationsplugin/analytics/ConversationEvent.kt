/*
 * Pairs each conversation analytics event with the fixed string that analyticsName reports for it.
 */
package com.seldezo.conversationsplugin.analytics

enum class ConversationEvent(val analyticsName: String) {

    NOTIFICATIONS_CLEARED("dismiss_all"),

    NOTIFICATION_DISMISSED_IN_SYSTEM("system_notif_dismissed"),

    NOTIFICATION_IGNORE_BTN("ignore_btn"),

    SCREEN_VIEW("convo_screen_view"),

    MESSAGE_SENT("message_sent")
}
