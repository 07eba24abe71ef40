/*
 * Describes an address book contact whose identity is a key built from contactId, so two contacts
 * match when their IDs give the same key, whatever their names. Phones, emails and names are
 * filled by the implementation.
 */
package com.seldezo.addressbook

import com.seldezo.util.StringUtils

interface AddressBookContact {

    var contactId: Long
    var label: String
    var name: String
    val username: String?
    val firstPhone: String?
        get() = phones?.firstOrNull()
    val firstEmail: String?
        get() = emails?.firstOrNull()
    val key: String
        get() = keyFor(contactId)
    /**
     * Falls back in order: non-blank name, first email, first phone, username, then an empty
     * string; for example, a blank name with no emails and phones ["555"] gives "555".
     */
    val displayName: String
        get() = name.ifBlank { null } ?: firstEmail ?: firstPhone ?: username ?: ""
    val isVisible: Boolean
    var isHidden: Boolean
    var isFavorite: Boolean
    val phones: List<String>?
    val emails: List<String>?

    fun isSameContact(other: AddressBookContact?): Boolean {
        return other != null && key == other.key
    }

    fun matchesAny(others: List<AddressBookContact>): Boolean {
        return others.any { isSameContact(it) }
    }

    fun addNames(names: List<String>): Boolean
    fun setAliases(aliases: List<String>)
    fun matchesName(name: String?): Boolean
    fun addEmail(email: String?)
    fun addPhone(phone: String?)
    
    companion object {
        private fun keyFor(contactId: Long): String {
            return StringUtils.makeKey(contactId.toString())
        }
    }
}
