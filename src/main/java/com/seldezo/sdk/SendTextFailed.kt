/*
 * Builds a text message stamped with the server clock's local time and reports it to the listener
 * as a failed send.
 */
package com.seldezo.sdk

import com.seldezo.util.ServerClock

internal fun Seldezo.sendTextFailed(
    target: SeldezoContact,
    text: String
) {
    val message = SeldezoTextMessage(
        false,
        ServerClock.getLocalTime(),
        target,
        text
    )
    listener?.onOutgoingTextMessageSendFailed(this, message)
}
