package com.seldezo.client.core.messages

import com.seldezo.messages.CallAlertEvents

/**
 * Both outcomes release the alerter so SOS playback does not hang.
 */
class ChannelSosCallAlertEvents
(private val environment: ClientMessageEnvironment) : CallAlertEvents {
    override fun onSent(recipients: Int) {
        environment.alerter.onPlayDone(null)
    }

    override fun onFailed(noRecipient: Boolean) {
        environment.alerter.playErrorAlert(null)
    }
}
