/*
 * Builds display-name suppliers for notification titles, messages and authors.
 */
package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.core.DisplayTextSupplier

interface NotificationDisplayNameSupplierFactory {
    /**
     * checkSharedDevices defaults to true; each builder may return null.
     */
    fun constructTitleDisplayName(contactName: String, firstMessage: Message?, hasConflictingNames: Boolean, checkSharedDevices: Boolean = true): DisplayTextSupplier?

    fun constructMessageDisplayName(message: Message?, force: Boolean = false): DisplayTextSupplier?
    fun constructAuthorDisplayName(author: ChannelUser?): DisplayTextSupplier?
}
