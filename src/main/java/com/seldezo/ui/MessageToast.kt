/*
 * Declares the calls that show, update, hide and dismiss in-app notices about messages, invites
 * and errors for a contact.
 */
package com.seldezo.ui

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface MessageToast {
    fun showMessage(contact: Contact, author: ChannelUser)
    fun showTextMessage(contact: Contact, author: ChannelUser, text: String)
    fun showInvite(adhoc: Contact, invitedBy: String)
    fun hideMessage(contact: Contact, author: ChannelUser)
    fun updateMessage(contact: Contact, author: ChannelUser, text: String)
    fun showError(contact: Contact, author: ChannelUser, text: String)
    fun dismiss()
}
