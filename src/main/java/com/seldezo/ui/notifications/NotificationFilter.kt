package com.seldezo.ui.notifications

import com.seldezo.client.contacts.UserContact
import com.seldezo.config.Config

class NotificationFilter(private val config: Config) {

    fun isSuppressed(notification: ContactNotifier): Boolean {
        // With this setting off, no notification is filtered.
        if (!config.booleanSetting45.value) return false

        // First item whose message has a non-empty subchannel
        val tagged = notification.getItems().firstOrNull { !it.message?.subchannel.isNullOrEmpty() }
        if (tagged != null) {
            // Only applies when that message's sender is a blocked user contact
            if (tagged.message?.sender is UserContact && (tagged.message!!.sender as UserContact).isBlocked) {
                // Example: subchannels "a", "a" are not suppressed; "a", "b" are.
                return notification.getItems().any { item ->
                    val subchannel = item.message?.subchannel
                    !subchannel.isNullOrEmpty() &&
                            // Differs from the first item's subchannel
                            subchannel != tagged.message?.subchannel
                }
            }
        }
        return false
    }
}
