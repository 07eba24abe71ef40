/*
 * Extends Event with a non-null Message and an optional string id.
 */
package com.seldezo.events

import com.seldezo.messages.Message

interface MessageEvent : Event {
    fun getMessage(): Message

    fun getMessageId(): String?
}
