package com.seldezo.history

import com.seldezo.contacts.ContactSelector
import javax.inject.Inject

/**
 * Calls the contact selector when run.
 */
class ContactSelectTask @Inject constructor(
    private val contactSelector: ContactSelector
) : () -> Unit {

    /**
     * Clears the contact selector's selection.
     */
    fun clearSelection() {
        contactSelector.setSelectedContact(null)
    }

    /**
     * Lets the task be passed wherever a () -> Unit is expected; invoking it runs clearSelection.
     */
    override fun invoke() = clearSelection()
}
