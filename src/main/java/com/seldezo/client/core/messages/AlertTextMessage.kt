/*
 * Represents an alert built on top of an ordinary parsed text message: every TextMessage member is
 * delegated to the wrapped base, while type, text, level and the alert flags come from this class.
 * The nested parser first builds the base with the translated-text parser, then reads level,
 * "broadcast" and "emergency_id" from the same JSON and wraps them together.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.TextMessage
import org.json.JSONObject

/**
 * This class represents an emergency alert message.
 *
 */
class AlertTextMessage private constructor(
    private val textBase: TextMessage,
    override val text: String,
    override val level: Int,
    private val priority: Boolean,
    private val emergencyId: String?): TextMessage by textBase, AlertMessage {

    override val type: Int = 2
    /**
     * A null emergency id reads as an empty string.
     */
    override val alertText: String get() = emergencyId ?: ""
    override val isUrgent: Boolean get() = priority

    /**
     * Instantiates emergency alert messages that have text, translations and other attributes
     * common with the regular text messages.
     *
     */
    class AlertMessageParser: MessageJsonParser<AlertTextMessage> {

        override fun parseMessage(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): AlertTextMessage {
            val parser = TranslatedTextMessage.TranslatedTextMessageParser()
            val base = parser.parseMessage(json, contact, author, account, fromSupernode)
            // The overriding text is copied from the base, so both report the same value.
            val text = base.text
            // Channel contacts default to level 1 when "level" is missing; every other contact
            // gets 0 regardless of the JSON.
            val level = (if (contact is ChannelContact2) json.optInt("level", 1) else 0)
            val priority = json.optBoolean("broadcast")
            // optString returns an empty string for a missing key, so this parser never passes a
            // null id.
            val emergencyId = json.optString("emergency_id")
            return AlertTextMessage(base, text, level, priority, emergencyId)
        }
    }
}
