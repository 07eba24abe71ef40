package com.seldezo.platform.input

import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.contacts.Contact
import com.seldezo.platform.input.ContactFinder.ContactResult
import com.seldezo.platform.input.ContactFinder.Target

/**
 * Looks up the contact mapped to the button's key for the signed-in account; without a mapping
 * the focused contact, then the selected contact, is used.
 */
class DefaultContactFinder(
    private val client: CoreClient?,
    private val focusedContact: () -> Contact?,
) : ContactFinder {

    override fun findContactResult(button: PttButtonBase, qmsOnly: Boolean, priority: Int): ContactResult {
        val account = client?.account ?: return ContactResult.error("no account")
        if (priority >= 0) {
            val mapped = button.resolveName(priority, account.name)
            if (mapped != null) {
                val contact = account.contactList?.findContact(mapped)
                    ?: return ContactResult.error("mapped contact $mapped not found")
                return ContactResult.found(Target(contact, null, null))
            }
        }
        if (qmsOnly) {
            return ContactResult.error("no contact mapped to ${button.displayName} key $priority")
        }
        focusedContact()?.let { return ContactResult.found(Target(it, null, null)) }
        val selected = client.messageManager?.getSelectedContact() ?: return ContactResult.error("no contact selected")
        return ContactResult.found(Target(selected, null, null))
    }
}
