/*
 * Declares one check that decides, from a nullable contact and holder arguments, whether an image
 * button is visible.
 */
package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.util.BooleanHolder
import com.seldezo.utils.StringHolder

interface ImageButtonVisibilityUseCase {
    fun isVisible(
        contact: Contact?,
        enableButton: BooleanHolder,
        error: StringHolder,
        skipOfflineModeCheck: Boolean,
        buttonClickable: BooleanHolder
    ): Boolean
}
