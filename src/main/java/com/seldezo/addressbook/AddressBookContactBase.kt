/*
 * Gives contacts empty defaults and mutable phone and email lists. addEmail and addPhone ignore
 * null or blank input, append in call order and keep duplicates.
 */
package com.seldezo.addressbook

abstract class AddressBookContactBase : AddressBookContact {

    override var isFavorite: Boolean = false
    override var isHidden: Boolean = false
    override var contactId: Long = 0
    override var label: String = ""
    override var name: String = ""
    override val phones = mutableListOf<String>()
    override val emails = mutableListOf<String>()

    override fun addEmail(email: String?) {
        if (!email.isNullOrBlank()) {
            emails += email
        }
    }

    override fun addPhone(phone: String?) {
        if (!phone.isNullOrBlank()) {
            phones += phone
        }
    }
}
