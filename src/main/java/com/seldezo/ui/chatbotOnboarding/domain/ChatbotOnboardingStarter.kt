/*
 * Starts chatbot onboarding for a user contact by sending a TTS request keyed "ai_onboarding_1".
 * When that request reports success, it sets the account's "onboarding_started" flag, which the
 * other onboarding checks read.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.Account
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.messages.MessageEnvironment
import com.seldezo.network.NetworkDialogue
import javax.inject.Inject

/**
 * Implements the (Account, Contact?) -> Unit function type so callers can hold it as a plain
 * function; invoke only forwards to startOnboarding.
 */
class ChatbotOnboardingStarter
@Inject constructor(
    private val environment: MessageEnvironment,
    private val analytics: ChatbotOnboardingAnalytics,
) : (Account, Contact?) -> Unit {
    fun startOnboarding(
        account: Account,
        contact: Contact?,
    ) {
        // A null contact or one that is not a User ends the call without sending any request.
        val user = contact as? User ?: return
        val command = environment.createTtsRequest(user, "ai_onboarding_1")
        command.start {
            markStarted(command, account)
        }
    }

    private fun markStarted(command: NetworkDialogue, account: Account) {
        if (command.isSuccessful()) {
            account.settings.setBoolValue("onboarding_started", true)
        }
    }

    override fun invoke(
        account: Account,
        contact: Contact?,
    ) {
        startOnboarding(account, contact)
    }
}
