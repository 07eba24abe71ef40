/*
 * Builds display text for contacts, channel users, ad hoc groups and bare names, using either the
 * active account or a contact list and account passed in. Every path ends in a shared chain. The
 * account's own name becomes the "you" string or a self name. A contact's full name or email is
 * picked depending on whether the list is a server list and whether the contact is hidden or has
 * its profile loaded. Otherwise a trimmed fallback or the raw name is used. Suppliers put this
 * lookup off until their text is asked for. Ad hoc groups join member names, cut at a set length,
 * and add a count of the remaining members.
 */
package com.seldezo.client.core

import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.localization.LanguageManager
import java.text.NumberFormat
import javax.inject.Inject
import javax.inject.Provider

/**
 * A class that handles the logic for displaying name of contacts.
 */
class ContactDisplayNames @Inject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val languageManagerProvider: Provider<LanguageManager>,
    private val profileCacheProvider: Provider<ProfileManager>
) : DisplayNames {

    /**
     * The ad hoc cap is checked before each name is appended, not after, so a long last name can
     * push the joined text past 30 characters.
     */
    companion object {
        private const val maxAdhocNameLength = 30

        private const val ellipsisChar = '\u2026'
    }

    /**
     * Fetched from the provider on every access rather than held here.
     */
    private val languageManager: LanguageManager
        get() = languageManagerProvider.get()

    override fun getChannelUserDisplayName(name: String, fallbackName: String?, pronouns: Boolean): String {
        // With no active account this returns fallbackName, or name if that is null. The user
        // overload below returns "" instead.
        val acc = activeAccount() ?: return fallbackName ?: name
        return resolveKnownChannelUserName(acc.contactList, acc, name, null, fallbackName, pronouns).orEmpty()
    }

    override fun getUserDisplayName(name: String, fallbackName: String?, pronouns: Boolean): String {
        val acc = activeAccount() ?: return ""
        return resolveKnownContactName(acc.contactList, acc, name, null, fallbackName, pronouns).orEmpty()
    }

    override fun getContactDisplayName(contact: Contact): String {
        // Uses the active account with no fallback and with pronouns on, so the user's own contact
        // resolves to the "contacts_you" string.
        return contact?.let {
            getContactDisplayName(contact, null, true)
        } ?: ""
    }

    /**
     * The channel user's full name serves as the fallback, and a missing name is treated as "".
     */
    override fun getChannelUserDisplayName(channelUser: ChannelUser, pronouns: Boolean): String {
        val acc = activeAccount() ?: return ""
        val list = acc.contactList
        return resolveKnownChannelUserName(
            list, acc, channelUser.name ?: "", channelUser, channelUser.fullName, pronouns
        ).orEmpty()
    }

    override fun getContactDisplayName(contact: Contact, fallbackName: String?, pronouns: Boolean): String {
        val acc = activeAccount() ?: return ""
        return getContactDisplayName(acc.contactList, acc, contact, fallbackName, pronouns)
    }

    /**
     * Nothing is resolved when the supplier is built. Each getTextSequence call runs the lookup
     * again against the captured list and account, so the text follows later changes to that
     * contact.
     */
    override fun getUserDisplayNameSupplier(
        contactList: ContactList,
        account: Account,
        user: Contact,
        fallbackName: String?,
        pronouns: Boolean
    ): DisplayTextSupplier {
        return object : DisplayTextSupplier {
            override fun getTextSequence(): CharSequence? {
                return resolveKnownContactName(
                    contactList, account, user.name ?: "", user, fallbackName, pronouns)
            }
        }
    }

    override fun getContactDisplayName(
        contactList: ContactList,
        account: Account,
        contact: Contact,
        fallbackName: String?,
        pronouns: Boolean
    ): String {
        // Users go through the full name chain, ad hoc groups through their joined member names,
        // and any other contact type uses its own displayName. A null result becomes "".
        return when (contact) {
            is User -> resolveKnownContactName(
                contactList, account, contact.name ?: "", contact, fallbackName, pronouns
            )
            is Adhoc -> buildAdhocName(contactList, account, contact)
            else -> contact.displayName
        }.orEmpty()
    }

    override fun getUserDisplayName(
        contactList: ContactList,
        account: Account,
        name: String,
        fallbackName: String?,
        pronouns: Boolean
    ): String {
        return resolveKnownContactName(contactList, account, name, null, fallbackName, pronouns).orEmpty()
    }

    override fun getChannelUserDisplayNameSupplier(
        contactList: ContactList,
        account: Account,
        name: String,
        fallbackName: String?,
        pronouns: Boolean
    ): DisplayTextSupplier {
        // As with the user supplier, the channel lookup runs on every text request, not at
        // creation.
        return object : DisplayTextSupplier {
            override fun getTextSequence(): CharSequence? {
                return resolveKnownChannelUserName(
                    contactList, account, name, null, fallbackName, pronouns
                )
            }
        }
    }

    override fun getChannelUserDisplayName(
        contactList: ContactList,
        account: Account,
        channelUser: ChannelUser,
        pronouns: Boolean
    ): String {
        return resolveKnownChannelUserName(
            contactList, account, channelUser.name ?: "", channelUser, channelUser.fullName, pronouns
        ).orEmpty()
    }

    override fun getChannelUserDisplayName(
        contactList: ContactList,
        account: Account,
        name: String,
        fallbackName: String?,
        pronouns: Boolean
    ): String {
        return resolveKnownChannelUserName(contactList, account, name, null, fallbackName, pronouns).orEmpty()
    }

    override fun getUserDisplayNameSupplier(
        contactList: ContactList,
        account: Account,
        name: String,
        fallbackName: String?,
        pronouns: Boolean
    ): DisplayTextSupplier {
        return object : DisplayTextSupplier {
            override fun getTextSequence(): CharSequence? {
                return resolveKnownContactName(
                    contactList, account, name, null, fallbackName, pronouns)
            }
        }
    }

    override fun getChannelUserDisplayNameSupplier(
        contactList: ContactList,
        account: Account,
        channelUser: ChannelUser,
        pronouns: Boolean
    ): DisplayTextSupplier {
        // The channel user's full name is read on every call, not captured when the supplier is
        // built.
        return object : DisplayTextSupplier {
            override fun getTextSequence(): CharSequence? {
                return resolveKnownChannelUserName(
                    contactList,
                    account,
                    channelUser.name ?: "",
                    channelUser,
                    channelUser.fullName,
                    pronouns
                )
            }
        }
    }

    override fun getAdhocDisplayNameSupplier(
        contactList: ContactList,
        account: Account,
        adhoc: Adhoc
    ): DisplayTextSupplier {
        // Never returns null, because buildAdhocName always produces a string.
        return object : DisplayTextSupplier {
            override fun getTextSequence(): CharSequence {
                return buildAdhocName(contactList, account, adhoc)
            }
        }
    }

    /**
     * Types 1 and 3 share the channel label. Any other value, 2 included, yields "".
     */
    override fun getContactTypeDisplayName(contactType: Int): String = when (contactType) {
        0 -> languageManager.getString("user_def_name")
        1, 3 -> languageManager.getString("channel_def_name")
        4 -> languageManager.getString("adhoc_def_name")
        else -> ""
    }

    /**
     * With no known contact, this only resolves the bare name. A known contact matching the
     * account's own label yields the self name before any other field is looked at.
     */
    private fun resolveKnownContactName(
        contactList: ContactList,
        account: Account,
        name: String,
        knownContact: Contact?,
        fallbackName: String?,
        pronouns: Boolean
    ): String? {
        val c = knownContact
        if (c != null) {
            if (c.hasName(account.displayLabel)) {
                return getSelfName(contactList, account, pronouns)
            }
            // The full name and, on server lists, the server user info email are used unless the
            // contact is hidden on a server list.
            if (!contactList.isServerList || !c.isHidden) {
                c.fullName?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
                if (contactList.isServerList) {
                    contactList.findUserInfo(name)?.email?.trim()?.takeIf { it.isNotEmpty() }?.let {
                        return it
                    }
                }
            }
            // Hidden server-list contacts, and contacts with a loaded profile, try the profile
            // email and then the full name. A hidden contact can therefore still show its full
            // name, but only after its email.
            if (contactList.isServerList || c.isProfileLoaded) {
                c.profile?.email?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
                c.fullName?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            }
            // Falls back using the contact's own name, not the name passed in, so the fallback and
            // the final raw name come from the contact.
            return resolveUserName(
                contactList, account, c.name, fallbackName, pronouns)
        }
        return resolveUserName(contactList, account, name, fallbackName, pronouns)
    }

    private fun resolveKnownChannelUserName(
        contactList: ContactList,
        account: Account,
        name: String,
        knownChannelUser: ChannelUser?,
        fallbackName: String?,
        pronouns: Boolean
    ): String? {
        // A crosslink wins outright: its icon text is returned as the name and nothing else is
        // consulted.
        knownChannelUser?.crosslink?.let {
            return it.icon
        }
        // On a server list, or for the account's own name, no list lookup is made here and
        // resolveUserName handles the name. On other lists, a name missing from the list is
        // returned unchanged and fallbackName is ignored.
        val c = if ((contactList.isServerList || Contact.namesEqual(name, account.displayLabel))) {
            null
        } else {
            contactList.findUser(name) ?: return name
        }
        return resolveKnownContactName(contactList, account, name, c, fallbackName, pronouns)
    }

    /**
     * Tries, in order: the "contacts_you" string when pronouns is set, the list owner name for a
     * pending account that is not anonymous, the account profile email, and finally the trimmed
     * display label, which is "" if the label is null.
     */
    private fun getSelfName(contactList: ContactList, account: Account, pronouns: Boolean): String {
        if (pronouns) {
            return languageManager.getString("contacts_you")
        }
        if (account.isPending && !account.isAnonymous) {
            contactList.ownerName?.trim()?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
        }
        account.profile.email?.trim()?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        return account.displayLabel.orEmpty().trim()
    }

    /**
     * A non-empty full name is used as it is, untrimmed, and no member names are read.
     */
    private fun buildAdhocName(contactList: ContactList, account: Account, adhoc: Adhoc): String {
        adhoc.fullName?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        var n = 0
        // A null member list gives the "contacts_you" string and leaves n at 0, so with 4 users
        // the result is that string followed by " +3".
        var res: String = adhoc.onlineUserNames?.let { names ->
            val builder = StringBuilder()
            for (name in names) {
                // The account's own name is skipped and not counted in n.
                if (Contact.namesEqual(name, account.displayLabel)) {
                    continue
                }
                // A name that resolves to nothing is still appended as "", separator included.
                val resolved =
                    resolveUserName(contactList, account, name, null, false)
                        ?: ""
                // Example: with "Anna, Boris, Carl, Dana, Emil" already built, length 29 gives 31
                // > 30, so characters from index 27 on are removed and an ellipsis is added,
                // giving 28 characters. Reaching this branch needs a length of at least 29, so
                // index 27 is always in range.
                if (builder.length + 2 > maxAdhocNameLength) {
                    builder.delete(maxAdhocNameLength - 3, builder.length)
                    builder.append(ellipsisChar)
                    break
                }
                // n counts only the names actually appended, which the remaining-count suffix
                // depends on.
                n++
                if (builder.isNotEmpty()) {
                    builder.append(", ")
                }
                builder.append(resolved)
            }
            builder.toString()
        } ?: languageManager.getString("contacts_you")
        val total = adhoc.getUsersCount()
        // One user beyond those listed is left out of the suffix. Example: total 5 with 2 names
        // shown gives " +2", and with 3 names shown nothing is added.
        if (n + 1 < total) {
            res += " +" + NumberFormat.getInstance().format(total - n - 1L)
        }
        // The default ad hoc label is used only when no name was joined and no suffix was added.
        return res.ifEmpty { languageManager.getString("adhoc_def_name") }
    }

    /**
     * Returns null only for a null or empty name. Otherwise the order is: self name, the list
     * contact's fields, server-side emails, the trimmed fallback, and finally the name itself.
     */
    private fun resolveUserName(
        contactList: ContactList,
        account: Account,
        name: String?,
        fallbackName: String?,
        pronouns: Boolean
    ): String? {
        if (name.isNullOrEmpty()) {
            return null
        }
        val accountName = account.displayLabel
        if (Contact.namesEqual(name, accountName)) {
            return getSelfName(contactList, account, pronouns)
        }
        val contact = contactList.findUser(name)
        contact?.let { c ->
            if (!contactList.isServerList || !c.isHidden) {
                c.fullName?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            }
            c.profile?.email?.trim()?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            c.fullName?.trim()?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
        }
        // The profile cache is consulted only for names missing from a server list, and its email
        // is used untrimmed. The server user info email is trimmed.
        if (contactList.isServerList) {
            if (contact == null) {
                profileCacheProvider.get()?.getProfile(name, account.phone.orEmpty(), 0)?.email?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            }
            contactList.findUserInfo(name)?.email?.trim()?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
        }
        if (fallbackName != null) {
            val n = fallbackName.trim()
            if (n.isNotEmpty()) {
                return n
            }
        }
        return name
    }
}
