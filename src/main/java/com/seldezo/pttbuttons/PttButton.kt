/*
 * Models one PTT button: its identity, address, configuration and state flags, plus per-account
 * mappings from names to string maps. It can serialize itself to JSON, copy its state to another
 * button or clone itself, and resolve names from its mappings by index and account.
 */
package com.seldezo.pttbuttons

import com.seldezo.contacts.ContactList
import kotlin.jvm.Throws
import org.json.JSONException
import org.json.JSONObject

interface PttButton {
    val name: String
    val isPrimary: Boolean
    val address: String
    val config: PttButtonMode?
    val id: String
    val mappings: Map<String?, Map<String, String?>?>?
    val createdAt: Long
    val timestamp: Long
    val isDirty: Boolean
    val flags: Int

    @get:Throws(JSONException::class)
    val json: JSONObject?
    val isWireless: Boolean
    val isAvailable: Boolean

    val isHidden: Boolean
    val isEnabled: Boolean
    val isDefault: Boolean
    val displayName: String?
    val type: ActivationSource?
    val keyCode: Int
    val isAccessory: Boolean
    val isBluetooth: Boolean
    val isMapped: Boolean
    val isConnected: Boolean
    val isVisible: Boolean
    val isBlacklisted: Boolean

    fun resolveName(index: Int, accountId: String?): String?
    fun setMappings(map: Map<String?, Map<String, String?>?>?)
    fun setTranslator(translate: ((String?) -> String?)?)
    fun setConfig(config: PttButtonMode?)
    fun setContacts(accountId: String?, contactList: ContactList?)
    fun matches2(other: PttButton?): Boolean
    fun copyTo(to: PttButton?)
    fun clone(): PttButton?
    fun isSupportedKey(index: Int): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun isApttName(name: String?): Boolean {
            // True only for a non-null name with the case-sensitive prefix APTT; for example
            // APTT-12 passes, while aptt-12 and null fail.
            return name != null && name.startsWith("APTT")
        }

        /**
         * Subtype numbers run from SUBTYPE_NONE (0) up to SUBTYPE_5 (5).
         */
        const val SUBTYPE_NONE = 0
        const val SUBTYPE_1 = 1
        const val SUBTYPE_2 = 2
        const val SUBTYPE_3 = 3
        const val SUBTYPE_4 = 4
        const val SUBTYPE_5 = 5
    }
}
