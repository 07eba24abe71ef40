/*
 * Builds a contact id by hashing the contact name, converted by ImageUtils.toLowerCaseChars and
 * prefixed by a tag for its type; invoke only delegates to hashContactId.
 */
package com.seldezo.contacts

import com.seldezo.crypto.Crypto
import com.seldezo.platform.ImageUtils

class ContactIdGenerator(
    private val crypto: Crypto,
) : ContactIdUseCase {

    fun hashContactId(contactName: String?, contactType: Int): String {
        // Prefix by contact type
        val contactType = when (contactType) {
            1 -> "channel\\"
            3 -> "group\\"
            4 -> "adhoc\\"
            else -> ""
        }

        return crypto.hashString(contactType + ImageUtils.toLowerCaseChars(contactName))
    }

    override fun invoke(contactName: String?, contactType: Int): String {
        return hashContactId(contactName, contactType)
    }
}
