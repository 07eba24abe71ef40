package com.seldezo.client.core.messages

import com.seldezo.messages.CallAlertEvents

/**
 * A sent alert vibrates; a failed one plays the error alert.
 */
class UserSosCallAlertEvents
(private val environment: ClientMessageEnvironment) : CallAlertEvents {
    override fun onSent(recipients: Int) {
        environment.alerter.vibrateAlertSent(null)
    }

    override fun onFailed(noRecipient: Boolean) {
        environment.alerter.playErrorAlert(null)
    }
}
