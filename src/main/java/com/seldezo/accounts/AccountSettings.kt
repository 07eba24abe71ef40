/*
 * Per-account settings kept under string keys, extending LoginServersConfig: typed getters take a
 * default, setters store scalars and JSON arrays, and other calls keep per-channel state such as
 * gain, mute, type, connection and message times, plus subscribers, contact lists and message
 * records. The whole store loads from, merges with and exports to JSON. The default methods at the
 * end work only through getArrayValue, setArrayValue, setBoolValue and removeValue. Recent channel
 * searches live as one JSON array under a single key. Often-used marks are boolean keys built from
 * the contact's type and name, such as oftenUsed:1:team.
 */
package com.seldezo.accounts

import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.ContactList
import com.seldezo.emergency.Emergency
import org.json.JSONArray
import org.json.JSONObject

interface AccountSettings : LoginServersConfig{

    val maxMessageSize: Int
    val isSaved: Boolean
    val isLoaded: Boolean
    val isEnabled: Boolean
    val isAutoConnect: Boolean
    fun hasPendingUpdates(): Boolean

    val isStale: Boolean

     fun save()

     fun getArrayValue(key: String): JSONArray?
     fun getStringValue(key: String, defaultValue: String?): String?
     fun getBoolValue(key: String, defaultValue: Boolean): Boolean
     fun getIntValue(key: String, defaultValue: Int): Int
     fun getLongValue(key: String, defaultValue: Long): Long
     fun getGain(name: String, defaultGain: Int): Int
     fun isChannelMuted(name: String): Boolean
     fun getSubscribers(id: String): List<String>?

    fun setArrayValue(key: String, value: JSONArray?)
    fun setStringValue(key: String, value: String?)
    fun setBoolValue(key: String, value: Boolean)
    fun setIntValue(key: String, value: Int)
    fun setLongValue(key: String, value: Long)
    fun setLastMessageTime(channel: String, lastMessageTimestamp: Long)
    fun setMissingHistory(channel: String, missingHistoryTimestamp: Long)
    fun setChannelConnected(channel: String, connected: Boolean)
    fun setGain(name: String, gain: Int)
    fun setChannelType(name: String, type: Int)
    fun setChannelMute(name: String, type: Int, mute: Boolean)
    fun setContacts(cl: ContactList)
    fun setSubscribers(id: String, subscribers: List<String>)
    val channelNames: List<String>
    val channels: List<AccountSyncState>
     fun filterBy(search: String)
    fun hasChannel(name: String): Boolean
     fun addChannel(name: String, type: Int, images: Int, features: Long, disabledFeatures: Long)
    fun removeChannel(name: String)
     fun hasFeatures(enabled: Long, disabled: Long): Boolean

     fun setFeatures(features: Long)
     fun reset()

    fun getJsonBackup(): JSONObject?
     fun toJson(): JSONObject?

     fun clear()

    val networkKey: String?

     fun updateContacts(cl: ContactList)
     fun removeKey(key: String)
     fun loadFromJson(json: JSONObject)
     fun mergeFromJson(json: JSONObject)
     fun applyContacts(cl: ContactList, connectByDefault: Boolean, emergency: Emergency?)
     fun setLimit(size: Int)
     fun removeContacts(cl: ContactList)
     fun removeSubscriber(id: String)
     fun hasMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int): Boolean
     fun addMessageRecord(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int)
     fun removeValue(key: String)

    /**
     * Returns a new list copied from the stored array, so editing it changes nothing stored;
     * addRecentChannelSearch rewrites the array from it, so with ["b","a"] stored, adding "a"
     * stores ["a","b"] and adding "c" stores ["c","b","a"].
     */
    fun getRecentChannelSearches(): MutableList<String> {
        // A missing key gives an empty ArrayList, not null, so callers need no null check.
        val array = getArrayValue("recentChannelSearches") ?: return ArrayList()
        return MutableList(array.length()) { array.getString(it) }
    }

    /** The newest search goes first; an earlier copy of the same text is dropped. */
    fun addRecentChannelSearch(text: String) =
        setArrayValue("recentChannelSearches", JSONArray(listOf(text) + getRecentChannelSearches().filter { it != text }))

    /**
     * Drops the whole key, after which getRecentChannelSearches returns an empty list until the
     * next addRecentChannelSearch.
     */
    fun clearRecentChannelSearches() = removeValue("recentChannelSearches")

    /** Keeps a contact's often-used mark, by its type and name; an unmarked contact keeps no value. */
    fun setOftenUsed(name: String, type: Int, oftenUsed: Boolean) =
        if (oftenUsed) setBoolValue("oftenUsed:$type:$name", true) else removeValue("oftenUsed:$type:$name")
}
