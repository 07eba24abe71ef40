/*
 * Starts, stops or cancels sending location to a Contact, with optional event callbacks.
 */
package com.seldezo.location

import com.seldezo.contacts.Contact

interface SendLocationHelper {
    fun startSending(contact: Contact, events: SendLocationHelperEvents?, startTimeoutTimer: Boolean)

    fun stopSending()

    fun cancel()
}
