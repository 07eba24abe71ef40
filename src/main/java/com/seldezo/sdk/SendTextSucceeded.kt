/*
 * Builds a text message stamped with the server clock's local time and reports it to the listener
 * as sent.
 */
package com.seldezo.sdk

import com.seldezo.util.ServerClock

internal fun Seldezo.sendTextSucceeded(
    target: SeldezoContact,
    text: String
) {
    val message = SeldezoTextMessage(
        false,
        ServerClock.getLocalTime(),
        target,
        text
    )
    listener?.onOutgoingTextMessageSent(this, message)
}
