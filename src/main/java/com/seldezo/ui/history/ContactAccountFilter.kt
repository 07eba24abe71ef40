/*
 * Accepts a contact only when it is flagged as in the active account and that account exists and
 * isn't deleted; a null contact or a null account yields false.
 */
package com.seldezo.ui.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Contact
import javax.inject.Inject

class ContactAccountFilter @Inject constructor(
    private val getAccount: GetActiveAccountUseCase
) : (Contact?) -> Boolean {

    override fun invoke(contact: Contact?): Boolean {
        if (contact?.isInActiveAccount == true) {
            return getAccount()?.isDeleted == false
        }
        return false
    }
}
