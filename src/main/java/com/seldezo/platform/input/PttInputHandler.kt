package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.client.core.PttButtonBase
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Channel
import com.seldezo.messages.MessageManager
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.speech.VoiceCommands
import dagger.Lazy
import javax.inject.Provider

/**
 * Starts an outgoing voice message when a button goes down and ends it when the button that
 * started it goes up.
 */
class PttInputHandler(
    private val messageManagerProvider: Provider<MessageManager>,
    private val contactFinder: ContactFinder,
    private val canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    private val phoneCallStateMonitor: PhoneCallStateMonitor,
    private val voiceCommands: Lazy<VoiceCommands>,
) {
    fun onButtonDown(button: PttButtonBase, keyEvent: KeyEvent?, keyCode: Int): ButtonResult {
        if (phoneCallStateMonitor.isInCall) {
            return ButtonResult.MIC_NOT_AVAILABLE
        }
        val source = button.type ?: return ButtonResult.NOT_HANDLED
        val result = contactFinder.findContactResult(button, qmsOnly = false, button.getPriority(keyCode))
        if (result.isError) {
            return ButtonResult.ERROR
        }
        val target = result.contact
        val channel = target.contact as? Channel
        if (channel != null && !canContactSpeakUseCase(channel)) {
            return ButtonResult.ERROR
        }
        // Voice command listening holds the microphone; a press takes it over.
        val commands = voiceCommands.get()
        if (commands.isActive) {
            commands.cancel()
        }
        // The message manager answers null when it can't start a message to the contact.
        val message: OutgoingVoiceMessage? = messageManagerProvider.get().startOutgoingFromButton(
            source, button, target.contact, target.subchannel, target.channelUser
        )
        return if (message != null) ButtonResult.HANDLED else ButtonResult.ERROR
    }

    fun onButtonUp(button: PttButtonBase, keyEvent: KeyEvent?, keyCode: Int): ButtonResult {
        val messageManager = messageManagerProvider.get()
        if (!messageManager.isButtonActive(button.type)) {
            return ButtonResult.NOT_HANDLED
        }
        messageManager.onDisconnect()
        return ButtonResult.HANDLED
    }
}
