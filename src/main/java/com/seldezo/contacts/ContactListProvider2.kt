/*
 * Each call returns the contact list of Accounts' lastAccount at that moment; nothing is cached.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import javax.inject.Inject

class ContactListProvider2 @Inject constructor(
    private val accounts: Accounts,
) : () -> ContactList {

    override fun invoke(): ContactList = accounts.lastAccount.contactList
}
