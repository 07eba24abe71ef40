/*
 * Holds the fixed string names that the conversations plugin's analytics code refers to by
 * constant.
 */
package com.seldezo.conversationsplugin.analytics

object AnalyticsKeys {

    const val newConvoDismissed = "new_convo_dismissed"

    const val methodKey = "method"

    const val activeTimeKey = "active_time"

    const val replayKey = "replay"

    const val systemNotifRespondKey = "system_notif_respond"

    const val newConvoTimeoutKey = "new_convo_timeout"
}
