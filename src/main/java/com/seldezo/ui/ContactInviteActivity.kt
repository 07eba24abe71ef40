/*
 * Lets the user invite an address-book contact by one of its phone numbers or email addresses, and
 * hands the chosen address to a ContactPicker under a request code read from the launching Intent.
 * inviteContact either uploads a visible contact directly, or splits the contact into the shared
 * phoneNumbers and emailAddresses lists. It then sends at once when there is exactly one address,
 * or shows InviteMenu so the user picks one. sendInvite shows a non-cancelable progress dialog and
 * delivers a single-address copy of the contact. The picker's status callback then updates that
 * dialog on the main dispatcher and closes it after a delay.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.ClientAddressBookContact
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.contactpicker.ContactPicker
import com.seldezo.contactpicker.ContactPickerStatus
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.StorageAddressBook
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContactInviteActivity(
    intent: Intent,
    contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,
    powerManagerProvider: Lazy<PowerManager>,
    languageManagerProvider: Lazy<LanguageManager>,
    uiManagerProvider: Lazy<UiManager>,
    contactPicker: ContactPicker
) : AddressBookPresenter(
    contactInvitationNotificationManagerProvider,
    powerManagerProvider,
    languageManagerProvider,
    uiManagerProvider
) {
    /**
     * Falls back to -1 when the Intent has no request code; the same value is used for unregister
     * and deliverResult.
     */
    private var requestCode: Int
    private val contactPicker: ContactPicker
    /**
     * These two lists are filled by splitContacts and rebuilt on every inviteContact call, so
     * buildInviteItems always reads the addresses of the most recent contact.
     */
    private val emailAddresses: MutableList<String> = mutableListOf()
    private val phoneNumbers: MutableList<String> = mutableListOf()

    init {
        this.contactPicker = contactPicker
        requestCode = intent.getIntExtra("extra_request_code", -1)
        val oneClickSelection = intent.getBooleanExtra("extra_close_after_pick", false)
        // searchActive is an inherited flag, driven here by the close-after-pick extra.
        searchActive = oneClickSelection
    }

    override fun fetchAddressBookContacts(): MutableList<AddressBookContact> {
        return ClientAddressBookContact.mergeAddressBook(ArrayList(), null)
    }

    override fun fetchAllContacts(): MutableList<AddressBookContact> {
        return StorageAddressBook().getContacts()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, any registration the picker holds for this request code is dropped.
        contactPicker.unregister(requestCode)
    }

    override fun inviteContact(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: AddressBookPresenter.ContactsListener,
        inviteSuccessHandler: () -> Unit
    ) {
        // For a visible contact, the upload is skipped when no client is held. The contact is
        // unmarked as favorite and reported as invited, without any address choice.
        if (contact.isVisible) {
            val client = ClientHolder.client
            client?.uploadAddressBook(listOf(contact))
            contact.isFavorite = false
            cancelInvite(contact, updateListener)
            inviteSuccessHandler()
            return
        }

        contact.isHidden = false
        cancelInvite(contact, updateListener)
        // The lists are cleared before splitting so addresses from a previously invited contact
        // cannot appear in this contact's options.
        emailAddresses.clear()
        phoneNumbers.clear()
        ClientAddressBookContact.splitContacts(mutableListOf(contact),
            null,
            null,
            phoneNumbers,
            emailAddresses)

        // A single address is invited right away, otherwise the user picks one
        val options = buildInviteItems()
        // Phones come before emails, so a contact with one phone and no email is sent immediately.
        // With two phones, the menu shows both. With no addresses, the list is empty and the menu
        // opens with no rows.
        if (options.size == 1) {
            sendInvite(activity, contact, options[0], updateListener)
            inviteSuccessHandler()
            return
        }

        val s = ServiceLocator.localizer.getString("invite_popup_title")
            .replace("%name%", contact.displayName)
        // The menu path does not call inviteSuccessHandler; the dialog receives a second, equal
        // list built from the same addresses.
        InviteMenu(buildInviteItems(), activity, contact, updateListener).showDialog(activity, s, R.layout.menu_check)
    }

    /**
     * The phone flag on each item selects its icon in InviteMenu and decides which field
     * withInviteItem fills.
     */
    private fun buildInviteItems(): MutableList<InviteMenuItem> {
        val options = mutableListOf<InviteMenuItem>()
        for (number in phoneNumbers) {
            options.add(InviteMenuItem(number, true))
        }
        for (email in emailAddresses) {
            options.add(InviteMenuItem(email, false))
        }
        return options
    }

    fun sendInvite(
        context: Activity,
        contact: AddressBookContact,
        item: InviteMenuItem,
        updateListener: AddressBookPresenter.ContactsListener
    ) {
        val message = ServiceLocator.localizer.getString("invite_sending")
        val dlg = ProgressDialogController()
        val icon = ThemedImages.loadFilledIcon("ic_accept")
        dlg.showProgress(context, message, icon)
        // The dialog cannot be dismissed by the user while the picker delivers the result.
        dlg.updateCancelable(false)
        val invitedContact = withInviteItem(contact, item)

        // The callback gets the original contact, not the single-address copy, so the favorite
        // flag is set on the list entry.
        contactPicker.deliverResult(requestCode, invitedContact) { status ->
            launchInviteSending(
                dlg,
                contact,
                this,
                updateListener,
                status
            )
        }
    }

    /**
     * Copies label, name and contactId, with only the chosen address set. For example, item
     * ("a@b", false) gives email "a@b" and phone null.
     */
    private fun withInviteItem(contact: AddressBookContact, item: InviteMenuItem): AddressBookContact {
        val email: String?
        val phone: String?
        if (item.phone) {
            phone = item.label
            email = null
        } else {
            email = item.label
            phone = null
        }
        return ClientAddressBookContact(
            contact.label,
            contact.name,
            phone,
            email,
            contact.contactId
        )
    }

    private fun launchInviteSending(
        dlg: ProgressDialogController,
        contact: AddressBookContact,
        presenter: ContactInviteActivity,
        updateListener: AddressBookPresenter.ContactsListener,
        status: ContactPickerStatus
    ) {
        // GlobalScope ties this coroutine to no presenter lifetime, so the dialog still closes
        // after the presenter is gone.
        GlobalScope.launch(Dispatchers.Main) {
            val icon = ThemedImages.loadFilledIcon(if (status.isSuccess()) "success" else "ic_error")
            dlg.setMessage(status.getMessage())
            dlg.setIcon(icon)
            // Keep the result visible for a moment before closing the dialog
            delay(if (status.isSuccess()) 1000L else 5000L)

            dlg.dismissDialog()
            // The favorite flag records whether delivery succeeded, and cancelInvite then
            // refreshes the list through the listener.
            contact.isFavorite = status.isSuccess()
            presenter.cancelInvite(contact, updateListener)
        }
    }

    /**
     * Inner class, so row clicks reach the outer sendInvite and the shared requestCode.
     */
    inner class InviteMenu(
        val items: List<InviteMenuItem>,
        val context: Activity,
        val contact: AddressBookContact,
        private val updateListener: AddressBookPresenter.ContactsListener
    ) : ListPickerDialog(true, true) {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onItemClicked(view: View?, position: Int) {
            val item = items[position]
            sendInvite(context, contact, item, updateListener)
        }

        override fun bindItemView(view: View?, position: Int) {
            val image = view?.findViewById<ImageView>(R.id.info_icon)
            val text = view?.findViewById<TextView>(R.id.name_text)
            // Binding stops if the row or its text view is missing; a missing icon view is still
            // passed to setIcon4.
            if (view == null || text == null)
                return

            text.text = items[position].label
            if (items[position].phone)
                ThemedImages.setIcon4(image, "ic_phone")
            else
                ThemedImages.setIcon4(image, "ic_email")
        }

        override fun notifyDelegate() {
            // After the base handling, the contact is un-hidden and the list refreshed, as in
            // inviteContact.
            super.notifyDelegate()
            contact.isHidden = false
            cancelInvite(contact, updateListener)
        }
    }

    /**
     * label holds the address text; phone is true when it is a phone number and false for an
     * email.
     */
    data class InviteMenuItem(val label: String, val phone: Boolean)
}
