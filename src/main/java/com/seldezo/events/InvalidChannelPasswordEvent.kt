/*
 * Extends Event with a nullable Channel, a long timestamp, an expiry check and a dismiss action.
 */
package com.seldezo.events

import com.seldezo.contacts.Channel

interface InvalidChannelPasswordEvent : Event {
    fun dismiss()

    fun getChannel(): Channel?

    fun isExpired(): Boolean

    fun getTimestamp(): Long
}
