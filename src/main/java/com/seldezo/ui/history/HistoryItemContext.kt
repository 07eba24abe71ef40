/*
 * Decides whether a history item counts as active and exposes its item, contact, config and
 * services through HistoryEnvironment. isActive needs the config flag plus hasValidContact, which
 * resolves a contact and then applies the blocked-and-recent test in isRecentContact.
 */
package com.seldezo.ui.history

import com.seldezo.client.contacts.UserContact
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.MultiLineHistoryEntry
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager

internal class HistoryItemContext(
    override val historyItem: BaseHistoryItem,
    override val contact: Contact,
    private val displayNames: ItemDisplayNameProvider,
    override val config: Config,
    override val contactList: ContactList,
    override val firebaseConfig: FirebaseConfig,
    override val signInManager: SignInManager
) : HistoryEnvironment {

    /**
     * Read from ServiceLocator on every access rather than held in a field.
     */
    override val languageManager: LanguageManager
        get() = ServiceLocator.languageManager

    override val isActive: Boolean
        get() {
            if (!config.historyContactCheckEnabled.value || !hasValidContact()) {
                return false
            } else {
                return true
            }
        }

    override val displayNameSupplier: ItemDisplayNameProvider
        get() = displayNames

    /**
     * Outgoing items always fail; a channel item with an author checks that author's name, and one
     * without falls back to the entry's first line.
     */
    private fun hasValidContact(): Boolean {
        if (!historyItem.isIncoming) {
            return false
        }
        if (historyItem.isChannelItem()) {
            val item = historyItem.author
            if (item == null) {
                return isContactInHistoryItem(historyItem)
            }
            return isChannelUserRecent(item)
        }
        return isRecentContact(contact)
    }

    private fun isContactInHistoryItem(item: BaseHistoryItem): Boolean {
        if (item !is MultiLineHistoryEntry) {
            return false
        }
        // Null lines fail; otherwise the first line is the lookup key for contactList.
        val users = item.lines ?: return false
        return isRecentContact(contactList.findContact(users.firstOrNull()))
    }

    private fun isRecentContact(contact: Contact?): Boolean {
        if (contact is UserContact && contact.isBlocked) {
            val profile = contact.profile
            // Passes only for a blocked UserContact whose createdTime exceeds getLastPlayed()
            // divided by 1000: with lastPlayed 5,000,000 the bound is 5,000, so 5,001 passes and
            // 5,000 fails; a missing profile counts as 0 and fails for any non-negative
            // lastPlayed.
            if ((profile?.createdTime ?: 0L) > historyItem.getLastPlayed() / 1000) {
                return true
            } else {
                return false
            }
        }
        return false
    }

    private fun isChannelUserRecent(channelUser: ChannelUser?): Boolean {
        return isRecentContact(contactList.findContact(channelUser?.name))
    }
}
