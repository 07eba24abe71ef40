package com.seldezo.events

import org.json.JSONObject

interface ChannelInvitationEvent : NotificationEvent {
    fun getInviter(): String?

    override fun getText(): String

    fun toJson(): JSONObject

    /**
     * The short form is nullable while the full one is non-null, so check it before reading.
     */
    fun toShortJson(): JSONObject?

    fun getChannelName(): String

    fun isExpired(): Boolean

    fun getPasswordHash(): String?
}
