/*
 * Extends Event with a Contact, an integer message type and a success flag.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact

interface SendMessageEvent : Event {
    fun getContact(): Contact

    fun getMessageType(): Int

    fun isSuccess(): Boolean
}
