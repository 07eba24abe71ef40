/*
 * Decides whether a button event may proceed while the app runs in the background, based on the
 * foreground tracker's mode and the button's blacklist flag. The dispatcher uses checkBackground
 * on press and handleVoiceMessage on release.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.ServiceLocator
import com.seldezo.lifecycle.ForegroundMode

class BackgroundButtonFilter(
    private val client: CoreClient?,
) {
    /**
     * IGNORED only when the app is in the background and the button is not blacklisted; in the
     * foreground every button passes.
     */
    fun checkBackground(button: PttButtonBase) = if (ServiceLocator.foregroundActivityTracker.mode == ForegroundMode.Background && !button.isBlacklisted) {
        ButtonResult.IGNORED
    } else {
        ButtonResult.HANDLED
    }

    fun handleVoiceMessage(button: PttButtonBase): ButtonResult {
        // If there is no client or no outgoing message, the compared button is null.
        if (button.matches2(client?.messageManager?.getOutgoingMessage()?.button)) {
            // Current voice message button is always allowed to continue.
            return ButtonResult.HANDLED;
        }
        if (ServiceLocator.foregroundActivityTracker.mode == ForegroundMode.Background && !button.isBlacklisted) {
            return ButtonResult.IGNORED;
        }
        return ButtonResult.HANDLED;
    }
}
