/*
 * Sends typed text to the currently selected contact through the lazily obtained message
 * environment, and passes the caller's event callbacks along with it.
 */
package com.seldezo.history

import com.seldezo.ai.AiErrorHandler
import com.seldezo.contacts.ContactSelector
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.TextMessageEvents
import dagger.Lazy
import javax.inject.Inject

class SendTextUseCase @Inject constructor(
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val aiSetErrorUseCase: AiErrorHandler,
    private val selector: ContactSelector,
) : (String, TextMessageEvents) -> Unit
{
    fun sendMessage(text: String, events: TextMessageEvents)
    {
        val contact = selector.selectedContact.contact
        // Returns without sending when no contact is selected or texting is disabled for it. After
        // this check the contact is smart-cast to non-null.
        if (contact?.isTextingEnabled() != true) {
            return
        }
        // Before sending to an AI-onboarding contact, any earlier AI error is reset.
        if (contact.isAiOnboarding()) {
            // Clear any previous AI errors
            aiSetErrorUseCase(null)
        }
        messageEnvironmentProvider.get().sendText(
            contact,
            text,
            events
        )
    }

    override fun invoke(text: String, events: TextMessageEvents) = sendMessage(text, events)
}
