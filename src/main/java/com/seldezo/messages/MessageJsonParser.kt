package com.seldezo.messages

import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import org.json.JSONObject

/**
 * The parser interface that converts JSON messages of a given type into an object.
 */
interface MessageJsonParser<T : Message> {
    /**
     * Parses a JSON representation of a message into the corresponding [Message]
     */
    fun parseMessage(json: JSONObject, contact: Contact, author: ChannelUser?,
                     account: Account, fromSupernode: Boolean): T?
}
