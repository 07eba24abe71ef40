/*
 * Declares one contact check that returns a Boolean; callers pass optional holders plus
 * offline-check and location-sending flags.
 */
package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.util.BooleanHolder
import com.seldezo.utils.StringHolder

interface ContactActionValidator {
    fun validateContactAction(
        contact: Contact,
        enableButton: BooleanHolder?,
        error: StringHolder?,
        skipOfflineModeCheck: Boolean,
        forSendingLocation: Boolean,
        clickable: BooleanHolder? = null
    ): Boolean
}
