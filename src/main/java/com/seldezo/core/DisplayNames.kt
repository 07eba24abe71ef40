/*
 * Declares how contacts, channel users, adhocs and plain user names become display text, either as
 * a nullable string now or as a DisplayTextSupplier that callers read later. Overloads that take a
 * ContactList and Account resolve the name in that context, and the shorter forms take only the
 * object or name. Many overloads take an optional fallbackName, and most take an optional pronouns
 * flag that defaults to true.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList

/**
 * Provide a variety of string-based mapping between the object of a given category, and the
 * human-friendly name for that object.
 */
interface DisplayNames {

    /**
     * The contact type arrives as a plain Int, and the result may be null.
     */
    fun getContactTypeDisplayName(contactType: Int): String?

    fun getContactDisplayName(contact: Contact): String
    /**
     * A call with only a contact binds to the non-null form above, because Kotlin prefers the
     * overload that needs no default arguments. This form is chosen only when fallbackName or
     * pronouns is passed, and it may return null.
     */
    fun getContactDisplayName(contact: Contact, fallbackName: String? = null, pronouns: Boolean = true): String?

    fun getAdhocDisplayNameSupplier(contactList: ContactList, account: Account, adhoc: Adhoc): DisplayTextSupplier

    /**
     * It has the same inputs as the supplier form below but returns the name at once.
     */
    fun getChannelUserDisplayName(channelUser: ChannelUser, pronouns: Boolean = true): String?
    fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account, channelUser: ChannelUser, pronouns: Boolean = true): DisplayTextSupplier

    /**
     * Contact counterpart of the name-based supplier, with the same fallbackName and pronouns
     * defaults.
     */
    fun getUserDisplayNameSupplier(contactList: ContactList, account: Account, user: Contact, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier

    /**
     * It resolves like the contact forms above but within the given ContactList and Account.
     */
    fun getContactDisplayName(contactList: ContactList, account: Account, contact: Contact, fallbackName: String? = null, pronouns: Boolean = true): String?

    fun getUserDisplayName(contactList: ContactList, account: Account, name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getUserDisplayName(name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getUserDisplayNameSupplier(contactList: ContactList, account: Account, name: String, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier

    /**
     * Channel-user names can be looked up from a String or a ChannelUser, each with or without a
     * ContactList and Account.
     */
    fun getChannelUserDisplayName(contactList: ContactList, account: Account, name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getChannelUserDisplayName(contactList: ContactList, account: Account, channelUser: ChannelUser, pronouns: Boolean = true): String?
    fun getChannelUserDisplayName(name: String, fallbackName: String? = null, pronouns: Boolean = true): String?
    fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account, name: String, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier
}
