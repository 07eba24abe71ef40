/*
 * Starts an outgoing message from the given activation source. If the selected contact is in AI
 * onboarding, it first clears the stored AI error, in the same way the text-sending path does.
 */
package com.seldezo.history

import com.seldezo.ai.AiErrorHandler
import com.seldezo.contacts.ContactSelector
import com.seldezo.messages.MessageManager
import com.seldezo.pttbuttons.ActivationSource
import javax.inject.Inject
import javax.inject.Provider

class StartVoiceMessageUseCase @Inject constructor(
    private val messageManagerProvider: Provider<MessageManager>,
    private val aiSetErrorUseCase: AiErrorHandler,
    private val contactSelector: ContactSelector,
) : (ActivationSource) -> Unit
{

    fun sendButtonPress(buttonType: ActivationSource) {
        if (contactSelector.selectedContact.contact?.isAiOnboarding() == true) {
            // Clear any previous AI errors
            aiSetErrorUseCase(null)
        }

        // The message manager is fetched from the provider on each press instead of being held as
        // a field.
        messageManagerProvider.get()?.startOutgoing(buttonType)
    }

    override fun invoke(buttonType: ActivationSource) = sendButtonPress(buttonType)
}
