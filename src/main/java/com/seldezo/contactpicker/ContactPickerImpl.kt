package com.seldezo.contactpicker

import com.seldezo.addressbook.AddressBookContact
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the open pick requests by request code. The side that opens the picker registers a
 * handler; the handler receives the picked contact and answers with a status.
 */
@Singleton
class ContactPickerImpl @Inject constructor() : ContactPicker {

    private val requests = HashMap<Int, (AddressBookContact, (ContactPickerStatus) -> Unit) -> Unit>()

    fun register(requestCode: Int, handler: (AddressBookContact, (ContactPickerStatus) -> Unit) -> Unit) {
        synchronized(requests) { requests[requestCode] = handler }
    }

    override fun unregister(requestCode: Int) {
        synchronized(requests) { requests.remove(requestCode) }
    }

    override fun deliverResult(requestCode: Int, contact: AddressBookContact, onStatus: (ContactPickerStatus) -> Unit) {
        val handler = synchronized(requests) { requests[requestCode] }
        if (handler == null) {
            onStatus(ContactPickerStatus(false, "The contact request is no longer open"))
            return
        }
        handler(contact, onStatus)
    }
}
