/*
 * Removes a history item from the unread items of the contact it resolves to in the active
 * account's contact list. Invoking this object does the same as calling updateContact.
 */
package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.ContactListProvider
import javax.inject.Inject

class MarkHistoryReadUseCase @Inject constructor(
    private val contactListProvider: ContactListProvider,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
) : (HistoryItem) -> Unit
{
    fun updateContact(item: HistoryItem)
    {
        val contactList = contactListProvider.getContactList(getActiveAccountUseCase())
        item.resolveContact(contactList).removeUnreadItem(item)
    }

    override fun invoke(item: HistoryItem) = updateContact(item)
}
