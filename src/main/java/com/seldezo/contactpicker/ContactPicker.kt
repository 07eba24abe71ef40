package com.seldezo.contactpicker

import com.seldezo.addressbook.AddressBookContact

/**
 * Hands a contact picked on the invite screen back to the request that opened the screen.
 */
interface ContactPicker {

    /**
     * Drops the request; a later result for the same code is answered with a failure.
     */
    fun unregister(requestCode: Int)

    /**
     * Gives the picked contact to the request and reports how that went through [onStatus].
     */
    fun deliverResult(requestCode: Int, contact: AddressBookContact, onStatus: (ContactPickerStatus) -> Unit)
}
