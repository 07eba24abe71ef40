/*
 * Chooses the text shown for an account: a pending account prefers its contact list's company
 * name, otherwise the profile name is used, then the account's display label.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.platform.ImageUtils

internal class AccountDisplayText(private val account: Account, private val contacts: ContactList?) : DisplayTextSupplier {
    override fun getTextSequence(): CharSequence? {
        if (account.isPending) {
            val contactsLabel = contacts?.companyName
            // A null contact list, or a null or empty company name, falls through to the profile
            // name.
            if (!contactsLabel.isNullOrEmpty()) {
                return contacts?.companyName
            }
        }
        val profileLabel = ImageUtils.emptyToNull(account.profile.name)
        return profileLabel ?: account.displayLabel
    }
}
