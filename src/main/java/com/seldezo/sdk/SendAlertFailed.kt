/*
 * Builds an alert message stamped with the server clock's local time and reports it to the
 * listener as a failed send.
 */
package com.seldezo.sdk

import com.seldezo.util.ServerClock

internal fun Seldezo.sendAlertFailed(
    target: SeldezoContact,
    message: String
) {
    val alertMessage = SeldezoAlertMessage(
        false,
        ServerClock.getLocalTime(),
        target,
        message
    )
    listener?.onOutgoingAlertMessageSendFailed(this, alertMessage)
}
