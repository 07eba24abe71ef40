/*
 * Decides whether a PTT press is consumed: both methods return HANDLED only when the button
 * reports itself locked for the given accessory button, and NOT_HANDLED otherwise.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.messages.MessageSource
import com.seldezo.pttbuttons.KeyHandleResult

class PttButtonHandler(
    private val client: CoreClient?
) {
    fun checkButton(button: PttButtonBase, accessoryButton: Int): KeyHandleResult {
        if (button.isLocked(accessoryButton)) {
            return KeyHandleResult.HANDLED
        }
        return KeyHandleResult.NOT_HANDLED
    }

    /**
     * Same locked-button rule as checkButton; a locked press also queries the message manager
     * about the talk screen source, but only when a client is present.
     */
    fun handleTalkButton(button: PttButtonBase, accessoryButton: Int): KeyHandleResult {
        if (button.isLocked(accessoryButton)) {
            client?.messageManager?.isSourceActive(MessageSource.TALK_SCREEN)
            return KeyHandleResult.HANDLED
        }
        return KeyHandleResult.NOT_HANDLED
    }
}
