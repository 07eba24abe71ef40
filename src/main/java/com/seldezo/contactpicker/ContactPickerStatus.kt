package com.seldezo.contactpicker

/**
 * The outcome of handing a picked contact to its request, with the text shown to the user.
 */
class ContactPickerStatus(private val success: Boolean, private val message: String) {

    fun isSuccess(): Boolean = success

    fun getMessage(): String = message
}
