/*
 * Describes one recent-activity entry, with display text, audio and file paths, location, timing,
 * ranking, transcription and translation fields, plus a JSON form. Values are read through
 * properties and changed through explicit setters rather than var properties. It extends
 * BaseContact and Comparable, so recents can be sorted directly, with the ordering left to the
 * implementation.
 */
package com.seldezo.contacts

import com.seldezo.history.DisconnectReason
import com.seldezo.transcriptions.Transcription
import org.json.JSONObject

interface Recent : BaseContact, Comparable<Recent> {
    val address: String
    val audioPath: String
    val avatar: String
    val count: Int
    val createdTime: Long
    val description: String
    val detail: String
    val distance: Double
    val duration: Long
    val flags: Int
    val icon: String
    val isAudible: Boolean
    val isEnabled: Boolean
    val isFavorite: Boolean
    val isHidden: Boolean
    val isRead: Boolean
    val isSent: Boolean
    val isVerified: Boolean
    val key: String
    val label: String
    val lastActivity: Long
    val longitude: Double
    val note: String
    /**
     * Overrides the BaseContact property and may be null.
     */
    override val contact: Contact?
    val path: String
    val priority: Int
    val rank: Int
    val rating: Double
    val size: Int
    val state: Int
    val status: Int

    /**
     * Has a default body, so implementations inherit it: true only when state is exactly 3, so
     * false for 2 or 4.
     */
    val isActiveState: Boolean
        get() = state == 3

    val summary: String
    val tags: Array<String?>?
    val historyState: DisconnectReason
    val timestamp: Long
    val transcription: Transcription?
    val type: Int
    val url: String
    val user: ChannelUser
    val sid: String?
    val imageOrder: Long
    val adhocData: String?
    val translation: String?

    fun clone(): Recent?
    fun setAddress(address: String?)
    /**
     * Like setAddress, it takes String? while the matching property is a non-null String, so each
     * implementation decides what null becomes.
     */
    fun setAvatar(nAvatar: String?)
    fun setContact(contact: Contact?)
    fun setCount(count: Int)
    fun setCreatedTime(createdAt: Long)
    fun setDescription(descr: String?)
    fun setDistance(distance: Double)
    fun setDuration(duration: Long)
    fun setEnabled(enabled: Boolean)
    fun setFlags(flags: Int)
    fun setHistoryState(historyState: DisconnectReason)
    fun setIcon(nIcon: String?)
    fun setKey(key: String?)
    fun setLabel(label: String?)
    fun setLastActivity(lastActivity: Long)
    fun setLongitude(longitude: Double)
    fun setNote(note: String?)
    fun setPath(path: String?)
    fun setPinned(nPinned: Boolean)
    fun setRank(rank: Int)
    fun setRating(rating: Double)
    fun setSize(size: Int)
    fun setStatus(nStatus: Int)
    /**
     * Sets status together with a Long nStatusAt, whereas setStatus sets status alone.
     */
    fun setStatusAt(nStatus: Int, nStatusAt: Long)
    fun setSummary(summary: String?)
    /**
     * Both the array and its elements may be null, matching the tags property.
     */
    fun setTags(tags: Array<String?>?)
    fun setTimestamp(timestamp: Long)
    fun setTranscription(transcription: Transcription?)
    fun setType(type: Int)
    fun setUrl(value: String?)
    fun setUser(user: ChannelUser?)
    fun setVerified(verified: Boolean)
    fun setDisplayText(sText: String?)
    fun setFavorite(favorite: Boolean)
    fun setIndex(index: Int)
    fun setImageOrder(imageOrder: Long)
    fun setAdhocData(adhocData: String?)
    fun setTranslation(translation: String?)
    fun toJson(): JSONObject
}
