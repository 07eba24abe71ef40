package com.seldezo.ui.history

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.HistoryRouteText
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.StaticDisplayText
import com.seldezo.client.history.CallHistoryItem
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.history.HistoryDisplayNameFactory
import com.seldezo.client.history.MultiLineHistoryEntry
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.EmptyDisplayText
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager

/**
 * Provides display names for contacts, mainly from contact list.
 */
class ContactHistoryDisplayNames(
    contactList: ContactList,
    languageManager: LanguageManager,
    account: Account,
    displayNames: DisplayNames,
    private val config: Config
) : HistoryDisplayNameFactory(
    contactList = contactList,
    languageManager = languageManager,
    account = account,
    displayNames = displayNames,
), ItemDisplayNameProvider {

    /**
     * Creates a display name supplier for the item, preferring the names of verified contacts
     * when the config allows them.
     */
    override fun createItemDisplayNameSupplier(
        item: HistoryItem,
        contact: Contact?,
    ): DisplayTextSupplier {
        // Incoming multi-line entries whose first contact name is a blocked user use the first
        // non-blank custom name. Otherwise they use the first contact name, or an empty string.
        if (config.esAdminAllowVerifiedContacts.value &&
            item is MultiLineHistoryEntry &&
            isRecipientKnown(item)
        ) {
            val verifiedDisplayName = item.getTags()?.getOrNull(0)
            // We found a display name in the array, we can display it.
            return if (!verifiedDisplayName.isNullOrBlank()) {
                StaticDisplayText(verifiedDisplayName)
            } else {
                // Else we fall back to the first contact name
                val recipientName = item.getLines()?.getOrNull(0).orEmpty()
                StaticDisplayText(recipientName)
            }
        }

        // Verified contacts and channel items from verified senders.
        if (config.esAdminAllowVerifiedContacts.value &&
            (isVerifiedContact(contact) ||
                isChannelSenderVerified(item))) {
            // Reached when contact is a blocked UserContact or the channel sender is a blocked
            // user. An empty or null custom name falls back to the sender's name.
            return if (item.getAuthorCustomName().isNullOrEmpty()) {
                // Without a custom name we fall back to the sender name.
                if (item.isChannelItem()) {
                    // For channel items the channel user's name is used.
                    StaticDisplayText(item.getAuthor()?.name)
                } else {
                    // Otherwise the contact name is used.
                    StaticDisplayText(item.getContactName())
                }
            } else {
                // In all other cases we show the custom name.
                StaticDisplayText(item.getAuthorCustomName())
            }
        }

        // Everything not matched above, including every item when the config flag is off, goes to
        // the base factory.
        return super.createItemDisplayNameSupplier(item, contact)
    }

    /**
     * Should supply a supplier for a channel user.
     */
    override fun getChannelUserDisplayName(item: HistoryItem): DisplayTextSupplier? {
        // Items without a channel user get an empty text rather than null.
        val user = item.getAuthor() ?: return EmptyDisplayText()
        return displayNames.getUserDisplayNameSupplier(
            contactList = contactList,
            account = account,
            name = user.name.orEmpty(),
            fallbackName = user.displayName,
            pronouns = true,
        )
    }

    /**
     * Should supply a contact display name from a [HistoryItem] and a [Contact].
     */
    override fun getContactDisplayName(item: HistoryItem, contact: Contact?): DisplayTextSupplier? {
        // Computed up front because both branches below can use it.
        val verifiedName = createItemDisplayNameSupplier(item, contact)

        // With no author id, no author name and no contacts, outgoing items show the localized
        // "contacts_you" text and incoming items show the name from above.
        if (item.getAuthor()?.getName().isNullOrEmpty() &&
            item.getAuthorName().isNullOrEmpty() &&
            (item !is ContactHistoryItem2 || item.getRecipients() <= 0)) {
            return if (item.isOutgoing()) {
                StaticDisplayText(languageManager.getString("contacts_you"))
            } else {
                verifiedName
            }
        } else {
            val targetRouteName = displayNames.getUserDisplayNameSupplier(
                contactList = contactList,
                account = account,
                name = item.getAuthorName().orEmpty(),
                fallbackName = null,
                pronouns = true,
            )
            // Otherwise the item's own name and the author's name are combined into a route text.
            return HistoryRouteText(
                historyItem = item,
                senderName = verifiedName,
                recipientName = targetRouteName,
                languageManager = languageManager,
            )
        }
    }

    /**
     * Checks whether we can check the user by the recipient name and display it.
     */
    private fun isRecipientKnown(item: MultiLineHistoryEntry?): Boolean {
        // True only for incoming entries with no channel user whose first contact name matches a
        // blocked user.
        if (item?.isIncoming() == true &&
            item.getAuthor() == null &&
            contactList.findUser(item.getLines()?.getOrNull(0))?.isBlocked() == true) {
            return true
        }

        return false
    }

    /**
     * Checks whether we can check the channel user by name and display it.
     */
    private fun isChannelSenderVerified(item: HistoryItem?): Boolean {
        // True only for channel items whose channel user name matches a blocked user.
        if (item?.isChannelItem() == true &&
            contactList.findUser(item.getAuthor()?.name)?.isBlocked() == true) {
            return true
        }

        return false
    }

    // Incoming items show their author (or the contact), outgoing ones this account.
    override fun getCacheEntry(item: HistoryItem, contact: Contact?): Map.Entry<String, DisplayTextSupplier?> {
        val key = if (item.isIncoming()) item.getAuthorName() ?: contact?.name ?: item.getChannel() else account.name
        return java.util.AbstractMap.SimpleImmutableEntry(key ?: "", createItemDisplayNameSupplier(item, contact))
    }

    override fun getDisplayName(item: HistoryItem): DisplayTextSupplier? {
        // A null author name gives an empty text, while an empty one is still looked up.
        val callerName = item.getAuthorName() ?: return EmptyDisplayText()
        // Only call items pass their author custom name; other items are looked up by name alone.
        return if (item is CallHistoryItem) {
            // Call items pass their custom name along.
            displayNames.getUserDisplayNameSupplier(
                contactList = contactList,
                account = account,
                name = callerName,
                fallbackName = item.getAuthorCustomName(),
                pronouns = true,
            )
        } else {
            displayNames.getUserDisplayNameSupplier(
                contactList = contactList,
                account = account,
                name = callerName,
                fallbackName = null,
                pronouns = true,
            )
        }
    }

    /**
     * Display names for each contact name of a multi-line entry.
     */
    override fun getDisplayNames(item: MultiLineHistoryEntry): List<DisplayTextSupplier?>? {
        // Null contact names give null, not an empty list. Otherwise the result has one supplier
        // per contact name, in the same order.
        val contactNames = item.getLines() ?: return null
        val suppliers = mutableListOf<DisplayTextSupplier?>()
        for ((index, contactName) in contactNames.withIndex()) {
            // Custom name at the same index, ignored when blank.
            val displayName = item.getTags()?.getOrNull(index)?.takeIf { it.isNotBlank() }
            // Blocked contacts get a static text of the custom name or the contact name.
            val contact = contactList.findUser(contactName)
            // Blocked users skip the lookup and show the custom name at the same index, or else
            // the contact name.
            if (contact != null && contact.isBlocked()) {
                suppliers += StaticDisplayText(displayName ?: contactName)
                continue
            }

            // Regular display
            suppliers += displayNames.getUserDisplayNameSupplier(
                contactList = contactList,
                account = account,
                name = contactName!!,
                fallbackName = displayName,
                pronouns = true,
            )
        }

        return suppliers
    }

    private fun isVerifiedContact(contact: Contact?): Boolean {
        // Only a blocked UserContact counts. Any other Contact type, or null, gives false.
        return contact is UserContact && contact.isBlocked()
    }
}
