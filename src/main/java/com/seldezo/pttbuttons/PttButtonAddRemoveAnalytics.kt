/*
 * Logs a button add or remove session: its start, cancel or finish, each contact added, and
 * per-button results.
 */
package com.seldezo.pttbuttons

import com.seldezo.contacts.Contact

interface PttButtonAddRemoveAnalytics {
    fun logStart()
    fun logCancel()
    fun logFinish()
    fun logContactAdded(contact: Contact, contactIndex: Int)
    /**
     * method is free text.
     */
    fun logButtonResult(button: PttButton, success: Boolean, method: String)
}
