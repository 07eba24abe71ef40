/*
 * Event for an incoming message: contact name, optional author, text, push id and history id.
 */
package com.seldezo.client.core.events

import com.seldezo.client.contacts.ChannelUserImpl

class IncomingMessageEvent(
    val contactName: String,
    val author: ChannelUserImpl?,
    val text: String?,
    val pushId: Long,
    val historyId: String?
) : BaseEvent(120)
