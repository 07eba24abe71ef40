/*
 * Sends an SOS to a contact when accessory button 2 is pressed on an Aina Bluetooth LE button or
 * an AT command button. Any other button type or number yields NOT_HANDLED, so the dispatcher
 * moves on.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.PttButtonBase
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.buttons.AinaBluetoothLeButton
import com.seldezo.platform.buttons.AtCommandButton
import dagger.Lazy

class ContactMessageButtonHandler(
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val contactFinder: ContactFinder,
) {
    /**
     * Here accessoryButton receives the dispatcher's keyCode.
     */
    fun handleContactMessage(button: PttButtonBase, accessoryButton: Int): ButtonResult {
        if (button !is AinaBluetoothLeButton && button !is AtCommandButton) {
            return ButtonResult.NOT_HANDLED
        }

        if (accessoryButton != 2) {
            return ButtonResult.NOT_HANDLED;
        }

        // Looks up the contact for this button's priority, limited to qmsOnly contacts; a failed
        // lookup becomes ERROR.
        val priority = button.getPriority(accessoryButton)
        val result = contactFinder.findContactResult(button, qmsOnly = true, priority)
        if (result.isError) {
            return ButtonResult.ERROR;
        }

        // Arguments are evaluated before the call, so a null button type returns NOT_HANDLED
        // without sending anything.
        messageEnvironmentProvider.get().sendSos(
            contact = result.contact.contact,
            source = button.type ?: return ButtonResult.NOT_HANDLED,
        )
        return ButtonResult.HANDLED;
    }
}
