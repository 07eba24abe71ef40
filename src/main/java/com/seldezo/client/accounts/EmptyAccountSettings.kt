/*
 * Implements AccountSettings as a single shared object that stores nothing. Every setter, remover,
 * loader and save call returns without effect, and every getter returns a fixed result. The typed
 * key getters return the caller's default, while other lookups return 0, false, null or empty
 * collections. A read after any write therefore never sees the written value.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.AccountSyncState
import com.seldezo.contacts.ContactList
import com.seldezo.core.Endpoint
import com.seldezo.emergency.Emergency
import org.json.JSONArray
import org.json.JSONObject

/**
 * An empty stand-in account settings implementation.
 */
object EmptyAccountSettings : AccountSettings {
    override val networkKey: String? get() = null
    override val isEnabled: Boolean get() = false
    override val isSaved: Boolean get() = false
    override val isLoaded: Boolean get() = false
    override val isAutoConnect: Boolean get() = false
    override val isStale: Boolean get() = false
    /**
     * The only method here that returns true. Every other flag and check returns false, and save
     * clears nothing, so pending updates are reported on every call.
     */
    override fun hasPendingUpdates(): Boolean = true
    override fun getJsonBackup(): JSONObject? = null
    override val maxMessageSize: Int get() = 0
    override val channelNames: List<String> get() = emptyList()
    override val channels: List<AccountSyncState> get() = emptyList()

    override fun addMessageRecord(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) {}
    override fun removeContacts(sync: ContactList) {}
    override fun updateContacts(sync: ContactList) {}
    /**
     * Returns 0 and ignores defaultGain, unlike getIntValue and the other typed getters, which
     * return the caller's default. setGain stores nothing.
     */
    override fun getGain(name: String, defaultGain: Int): Int = 0
    override fun removeChannel(name: String) {}
    override fun getArrayValue(name: String): JSONArray? = null
    override fun removeValue(name: String) {}
    override fun getSubscribers(jid: String): List<String>? = null
    override fun removeKey(name: String) {}
    override fun setContacts(sync: ContactList) {}
    override fun setChannelType(name: String, type: Int) {}
    override fun hasChannel(name: String): Boolean = false
    override fun isChannelMuted(name: String): Boolean = false
    /**
     * A new empty JSONObject on each call, while getJsonBackup returns null.
     */
    override fun toJson(): JSONObject = JSONObject()
    override fun applyContacts(contacts: ContactList, flag: Boolean, emergency: Emergency?) {}
    /**
     * Returns defaultValue for any key, even one just passed to setBoolValue.
     */
    override fun getBoolValue(key: String, defaultValue: Boolean): Boolean = defaultValue
    override fun setChannelConnected(jid: String, connected: Boolean) {}
    override fun setGain(name: String, gain: Int) {}
    override fun getIntValue(key: String, defaultValue: Int): Int = defaultValue
    override fun loadFromJson(data: JSONObject) {}
    override fun getLongValue(key: String, defaultValue: Long): Long = defaultValue
    override fun mergeFromJson(data: JSONObject) {}
    override fun setArrayValue(name: String, value: JSONArray?) {}
    override fun getStringValue(key: String, defaultValue: String?): String? = defaultValue
    override fun setBoolValue(key: String, value: Boolean) {}
    override fun hasMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int): Boolean = false
    override fun setIntValue(key: String, value: Int) {}
    override fun setLongValue(key: String, value: Long) {}
    override fun setStringValue(key: String, value: String?) {}
    override fun setSubscribers(jid: String, list: List<String>) {}
    override fun addChannel(name: String, type: Int, images: Int, features: Long, disabledFeatures: Long) { }
    override fun setChannelMute(name: String, type: Int, value: Boolean) {}
    override fun setLimit(value: Int) {}
    override fun setFeatures(value: Long) {}
    /**
     * Null even after setLoginServers, which discards its array.
     */
    override fun getLoginServers(): Array<Endpoint>? = null
    override fun setLoginServers(value: Array<Endpoint>?) {}
    /**
     * False for every pair of masks, zero included. setFeatures does not change this.
     */
    override fun hasFeatures(enabled: Long, disabled: Long): Boolean = false
    override fun save() {}
    override fun setMissingHistory(name: String, id: Long) {}
    override fun setLastMessageTime(name: String, id: Long) {}
    override fun clear() {}
    override fun removeSubscriber(jid: String) {}
    override fun reset() {}
    override fun filterBy(search: String) {}
}
