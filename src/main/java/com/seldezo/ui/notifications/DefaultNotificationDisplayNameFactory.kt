/*
 * Builds display-name suppliers for notification messages, authors and titles.
 * constructMessageDisplayName either shows the message's subchannel as fixed text or hands off to
 * constructAuthorDisplayName, which asks DisplayNames using the account and contact list taken
 * from the providers. constructTitleDisplayName chooses a path by the type of the first message's
 * sender and falls back to getUsernameDisplayText and getContactMessageDisplayText. The providers
 * are read again on each call, so results follow whatever account and contact list they return at
 * that moment. config.booleanSetting45 decides whether blocked authors can be replaced by
 * subchannel text.
 */
package com.seldezo.ui.notifications

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.AdhocContact
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.StaticDisplayText
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.LocalizedDisplayText
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import javax.inject.Provider

/**
 * Default [NotificationDisplayNameSupplierFactory].
 */
class DefaultNotificationDisplayNameFactory(
    private val accountProvider: Provider<Account>,
    private val contactsProvider: Provider<ContactList>,
    private val displayNames: DisplayNames,
    private val config: Config
) : NotificationDisplayNameSupplierFactory {
    /**
     * @return Returns `true` if the setting is enabled and the author's user is blocked.
     */
    private fun isAuthorSilenced(author: ChannelUser?): Boolean {
        if (author == null) {
            return false
        }
        // With the setting off, no author counts as silenced, whether blocked or not.
        if (!config.booleanSetting45.value) {
            return false
        }
        // The lookup is by author name, so a name with no matching user is treated as not
        // silenced.
        val user: User? = contactsProvider.get().findUser(author.getName())
        return user != null && user.isBlocked
    }

    /**
     * @inheritDoc
     */
    override fun constructMessageDisplayName(message: Message?, force: Boolean): DisplayTextSupplier? {
        if (message == null) {
            return null
        }
        val author = message.author
        // With force set and no author, the method continues, so a non-empty subchannel can still
        // give a name; an empty one gives null through constructAuthorDisplayName(null).
        if (author == null && !force) {
            return null
        }
        val subchannel: CharSequence? = message.subchannel
        // With a null or empty subchannel, both inner branches give the author name, so force has
        // no effect there. With a non-empty subchannel, force or a silenced author shows the
        // subchannel text instead of the name.
        return if (subchannel == null || subchannel.length == 0) if (force) {
            constructAuthorDisplayName(author)
        } else {
            constructAuthorDisplayName(author)
        } else {
            if (force || isAuthorSilenced(author)) {
                StaticDisplayText(message.subchannel)
            } else {
                constructAuthorDisplayName(author)
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun constructAuthorDisplayName(author: ChannelUser?): DisplayTextSupplier? {
        return if (author != null) {
            displayNames.getChannelUserDisplayNameSupplier(
                    contactsProvider.get(),
                    accountProvider.get(),
                    author,
                    true
            )
        } else null
    }

    /**
     * @inheritDoc
     */
    @Suppress("LongParameterList")
    override fun constructTitleDisplayName(
            contactName: String,
            firstMessage: Message?,
            hasConflictingNames: Boolean,
            checkSharedDevices: Boolean
    ): DisplayTextSupplier? {

        // Conflicting names return contactName unchanged and skip every lookup.
        if (hasConflictingNames) {
            return StaticDisplayText(contactName)
        }

        val contact = firstMessage?.sender

        // When the contact is non-null, getContactMessageDisplayText uses the contact overload, so
        // the username computed here is not used on this path.
        if (contact is UserContact) {
            return getContactMessageDisplayText(
                    message = firstMessage,
                    contact = contact,
                    username = contact.getName() ?: "",
                    checkSharedDevices
            )
        }

        if (contact is AdhocContact) {
            return displayNames.getAdhocDisplayNameSupplier(
                contactsProvider.get(),
                accountProvider.get(),
                contact
            )
        }

        // A null sender, or one of any other type, falls through to a lookup by contactName.
        return if (contact is ChannelContact2) {
            return StaticDisplayText(contact.getDisplayName())
        } else {
            return getUsernameDisplayText(contactName)
        }
    }

    /**
     * @return Returns the text for the given [username].
     */
    private fun getUsernameDisplayText(username: String): DisplayTextSupplier? {
        // Adhoc ids get one generic localized name, not a per-user name.
        if (AdhocContact.isAdhocId(username)) {
            return LocalizedDisplayText("adhoc_def_name")
        }

        return getContactMessageDisplayText(
                message = null,
                contact = null,
                username = username,
                false
        )
    }

    private fun getContactMessageDisplayText(
            message: Message?,
            contact: UserContact?,
            username: String,
            checkSharedDevices: Boolean
    ): DisplayTextSupplier? {
        val version = message?.subchannel

        // The subchannel replaces the name only when all five checks pass. For example, a blocked
        // contact whose message has subchannel "x", with the setting on and checkSharedDevices
        // true, gives StaticDisplayText("x").
        if (checkSharedDevices
                && version != null
                && contact != null
                && contact.isBlocked()
                && config.booleanSetting45.value
        ) {
            return StaticDisplayText(version)
        }

        val account = accountProvider.get()
        val contacts = contactsProvider.get()
        // The contact overload is preferred; username is used only when there is no contact.
        return if (contact != null) {
            displayNames.getUserDisplayNameSupplier(contacts, account, contact, null, true)
        } else {
            displayNames.getUserDisplayNameSupplier(contacts, account, username, null, true)
        }
    }
}
