/*
 * Builds display-name suppliers for history items by choosing a source for each case and
 * delegating to DisplayNames. For a valid BaseHistoryItem, the name comes from the item's author
 * when it is incoming, or from the account's own label when it is outgoing. Other items fall back
 * to the passed contact or, when there is no contact, to the item's channel. The contact variant
 * sends user contacts through the same logic, gives ad hoc contacts their own supplier, and wraps
 * any other contact's display name as static text.
 */
package com.seldezo.client.history

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.AdhocContact
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.StaticDisplayText
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.EmptyDisplayText
import com.seldezo.core.HistoryDisplayNameSupplierFactory
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager

open class HistoryDisplayNameFactory(
    val contactList: ContactList,
    val languageManager: LanguageManager,
    val account: Account,
    val displayNames: DisplayNames
) : HistoryDisplayNameSupplierFactory {

    override fun createItemDisplayNameSupplier(item: HistoryItem, contact: Contact?) = when {
        item is BaseHistoryItem && item.isValid -> when {
            item.isIncoming -> {
                // An incoming item with no author yields an empty supplier rather than a name.
                item.author?.let { author ->
                    displayNames.getChannelUserDisplayNameSupplier(
                        contactList,
                        account,
                        author,
                        true
                    )
                } ?: EmptyDisplayText()
            }
            else -> {
                // A missing account label is passed as an empty string.
                displayNames.getUserDisplayNameSupplier(
                    contactList,
                    account,
                    account.displayLabel ?: "",
                    null,
                    true
                )
            }
        }
        contact == null -> {
            displayNames.getUserDisplayNameSupplier(
                contactList,
                account,
                item.getChannel(),
                null,
                true
            )
        }
        else -> {
            displayNames.getUserDisplayNameSupplier(
                contactList,
                account,
                contact,
                null,
                true
            )
        }
    }

    override fun createContactItemDisplayNameSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier {
        if (contact is UserContact) {
            return createItemDisplayNameSupplier(item, contact)
        }
        if (contact is AdhocContact) {
            return displayNames.getAdhocDisplayNameSupplier(
                contactList,
                account,
                contact
            )
        }
        // Also reached when contact is null, which gives static text built from null.
        return StaticDisplayText(
            contact?.displayName
        )
    }
}
