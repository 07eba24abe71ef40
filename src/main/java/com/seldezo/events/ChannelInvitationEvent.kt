package com.seldezo.events

import org.json.JSONObject

interface ChannelInvitationEvent : NotificationEvent {
    fun getFrom(): String

    override fun getText(): String

    fun getData(): JSONObject

    /**
     * Extras are nullable while data is non-null, so check extras before reading.
     */
    fun getExtras(): JSONObject?

    fun getChannelName(): String

    fun isNew(): Boolean

    fun getPasswordHash(): String?
}
