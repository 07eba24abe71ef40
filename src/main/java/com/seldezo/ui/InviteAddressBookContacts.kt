/*
 * Supplies the contact list for inviting people into one channel and carries out the invite.
 * Candidates are the active account's visible contacts of type 0 that aren't channel members,
 * sorted by name; the two fetch methods then append device address-book contacts. Inviting either
 * adds the resolved user ids straight to the channel or, when only phone numbers or e-mail
 * addresses result, sends invitation links of the channel type.
 */
package com.seldezo.ui

import com.seldezo.util.EmulatorDetector
import android.app.Activity
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.ClientAddressBookContact
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.client.dynamiclinks.LinkType
import com.seldezo.contacts.Channel
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.StorageAddressBook

class InviteAddressBookContacts(
    private val channel: Channel?,
    private val activeAccountUseCase: GetActiveAccountUseCase,
    contactInvitationNotificationManagerProvider: dagger.Lazy<PendingNotificationManager>,
    powerManagerProvider: dagger.Lazy<PowerManager>,
    languageManagerProvider: dagger.Lazy<LanguageManager>,
    uiManagerProvider: dagger.Lazy<UiManager>,
) : AddressBookPresenter(
    contactInvitationNotificationManagerProvider,
    powerManagerProvider,
    languageManagerProvider,
    uiManagerProvider,
) {

    private fun loadInvitableContacts(): MutableList<AddressBookContact> {
        val list = mutableListOf<AddressBookContact>()
        val account = activeAccountUseCase()
        val contactList = account?.contactList
        val contacts = contactList?.contacts
        if (contacts != null) {
            // The second value passed to addEntry counts down from Long.MAX_VALUE, one step per
            // added contact, so the first contact kept gets the largest value.
            var counter = Long.MAX_VALUE
            val channelName = channel?.userNames
            for (contact in contacts) {
                if (contact.type != 0) continue
                if (contact.isHidden) continue
                // Skip contacts that are already members of the channel
                val channelMember = channelName?.any { it.equals(contact.name ?: "", ignoreCase = true) } == true
                if (channelMember) continue
                // Each contact kept becomes a single-entry address-book contact, keyed by its id
                // and holding its name.
                val addressBookContact = ClientAddressBookContact(contact.id, contact.displayName, null, null, 0L)
                addressBookContact.addEntry(contact.name, counter)
                list.add(addressBookContact)
                counter--
            }
            // Sorting happens before the fetch methods append address-book contacts, so only this
            // leading part is in name order.
            list.sortWith(ClientAddressBookContact.getNameComparator())
        }
        return list
    }

    override fun inviteContact(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: ContactsListener,
        inviteSuccessHandler: () -> Unit
    ) {
        val client = ClientHolder.client
        val isEmulator = EmulatorDetector.isEmulator()
        // Outside an emulator, the invite stops silently when there is no client or it finds no
        // user for contact.username.
        if (!isEmulator) {
            val displayContact = client?.contactsProvider?.findUser(contact.username)
            if (displayContact == null) {
                return
            }
        }
        val selected = mutableListOf(contact)
        val ids = ArrayList<String>()
        val smses = ArrayList<String>()
        val emails = ArrayList<String>()
        // collectInviteTargets fills ids, smses and emails from the single selected contact. Ids
        // take precedence over SMS and e-mail.
        collectInviteTargets(activity, selected, null, ids, smses, emails)
        if (ids.isNotEmpty()) {
            ClientHolder.client?.addChannelMembers(channel, ids)
            contact.isFavorite = true
            // The contact is marked favourite before cancelInvite receives it along with the
            // listener.
            cancelInvite(contact, updateListener)
        } else if (smses.isNotEmpty() || emails.isNotEmpty()) {
            // channel!! in the chained call throws NullPointerException when this presenter has no
            // channel.
            createInviteCallback(activity, username, contact, updateListener, LinkType.CHANNEL, channel?.profile)
                .sendInvitations(ClientHolder.client?.networkUrl, emails, smses, mutableListOf(channel!!), true)
        }
    }

    override fun fetchAddressBookContacts(): MutableList<AddressBookContact> {
        val allContacts = loadInvitableContacts()
        // mergeAddressBook is called with an empty list and null, and its result follows the
        // invitable contacts.
        allContacts.addAll(ClientAddressBookContact.mergeAddressBook(ArrayList(), null))
        return allContacts
    }

    override fun fetchAllContacts(): MutableList<AddressBookContact> {
        val allContacts = loadInvitableContacts()
        allContacts.addAll(StorageAddressBook().contacts)
        return allContacts
    }
}
