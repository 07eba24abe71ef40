package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import org.json.JSONObject

/**
 * A location message that wraps an IncomingMessage parsed from the same "send_location" JSON and
 * adds the position fields; all other members delegate to base.
 */
class LocationMessageWrapper private constructor(
    private val base: IncomingMessage,
    override val latitude: Double,
    override val longitude: Double,
    override val geocodedAddress: String,
    override val accuracy: Double,
    private val emergencyId: String,
    private val recipients: Int
) : LocationMessage, Message by base {

    override val type: Int
        get() = 512

    /**
     * Returns the emergency id, as AlertTextMessage.alertText does.
     */
    override val locationText: String
        get() = emergencyId

    /**
     * The recipient count, as TranslatedTextMessage.length.
     */
    override val accuracyLevel: Int
        get() = recipients

    /**
     * Parses incoming locations from JSON: "latitude", "longitude", "acc", "rgl" and
     * "emergency_id", as LocationSendRequest writes them.
     */
    class LocationMessageJsonParser : MessageJsonParser<LocationMessageWrapper> {

        override fun parseMessage(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): LocationMessageWrapper {
            val base = IncomingMessage.JsonParser().parseMessage(json, contact, author, account, fromSupernode)
            // Only channels read a recipient count; all other senders have 1, as for texts.
            val recipients = if (contact is ChannelContact2) json.optInt("recipients") else 1
            return LocationMessageWrapper(
                base,
                json.optDouble("latitude", 0.0),
                json.optDouble("longitude", 0.0),
                json.optString("rgl", ""),
                json.optDouble("acc", 0.0),
                json.optString("emergency_id", ""),
                recipients
            )
        }
    }
}
