/*
 * Specializes the address book presenter for inviting contacts and passes the four lazy providers
 * straight to the base class. inviteContact takes one of two paths. A visible contact is uploaded,
 * marked favorite and has its invite cancelled. Any other contact goes through an invite callback
 * that sorts it into user and invite targets and then sends them. Contacts are fetched either from
 * the merged client address book or from a new StorageAddressBook.
 */
package com.seldezo.ui

import android.app.Activity
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.ClientAddressBookContact
import com.seldezo.client.core.InvitationSender
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.client.dynamiclinks.LinkType
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.StorageAddressBook
import dagger.Lazy

class ContactInviteScreen(
    private val isSignUp: Boolean,
    contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,
    powerManagerProvider: Lazy<PowerManager>,
    languageManagerProvider: Lazy<LanguageManager>,
    uiManagerProvider: Lazy<UiManager>
) : AddressBookPresenter(
    contactInvitationNotificationManagerProvider,
    powerManagerProvider,
    languageManagerProvider,
    uiManagerProvider
) {
    override fun inviteContact(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: ContactsListener,
        inviteSuccessHandler: () -> Unit
    ) {
        // Both branches call inviteSuccessHandler as their last step, right after
        // uploadAddressBook or sendInvitations returns, without checking any result.
        if (contact.isVisible) {
            // With no client, the safe call skips the upload, but the contact is still marked
            // favorite and its invite cancelled.
            ClientHolder.client?.uploadAddressBook(listOf(contact))
            contact.isFavorite = true
            cancelInvite(contact, updateListener)
            inviteSuccessHandler()
        } else {
            val callback: InvitationSender = createInviteCallback(
                activity,
                username,
                contact,
                updateListener,
                LinkType.USER,
                ClientHolder.client?.account?.profile
            )
            val users = mutableListOf<String>()
            val invites = mutableListOf<String>()
            // The two empty lists go in here and are then handed to sendInvitations, so whatever
            // collectInviteTargets adds to them decides who is messaged.
            collectInviteTargets(activity, mutableListOf(contact), null, null, invites, users)
            callback.sendInvitations(ClientHolder.client?.networkUrl, users, invites, null, true)
            inviteSuccessHandler()
        }
    }

    override fun fetchAddressBookContacts(): MutableList<AddressBookContact> {
        return ClientAddressBookContact.mergeAddressBook(mutableListOf(), null)
    }

    override fun fetchAllContacts(): MutableList<AddressBookContact> {
        // Copying into a new ArrayList gives the caller a mutable list of its own, separate from
        // the storage object's list.
        return ArrayList(StorageAddressBook().contacts)
    }
}
