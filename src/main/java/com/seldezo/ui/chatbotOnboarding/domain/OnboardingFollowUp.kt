/*
 * Decides whether a chatbot user should get the second onboarding message, and sends it. invoke is
 * the gate: onboarding must be started but neither completed nor already followed up.
 * sendOnboardingMessage checks that gate again, marks the follow-up as sent, and then sends a TTS
 * request keyed "ai_onboarding_2".
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.User
import com.seldezo.messages.MessageEnvironment
import javax.inject.Inject

class OnboardingFollowUp
@Inject constructor(
    private val getAccount: GetActiveAccountUseCase,
    private val environment: MessageEnvironment,
    private val contactSelector: ContactSelector,
    private val onboardingAnalytics: ChatbotOnboardingAnalytics
) : (Contact) -> Boolean {
    override fun invoke(contact: Contact): Boolean {
        val user = contact as? User ?: return false
        if (!user.isChatbot()) return false
        val account = getAccount() ?: return false
        if (!account.isDeleted) return false
        val settings = account.settings ?: return false
        // Missing keys read as false. Example: started true, completed false and
        // first_message_sent false gives true; setting either of the last two to true gives false.
        return settings.getBoolValue("onboarding_started", false) &&
                !settings.getBoolValue("onboarding_completed", false) &&
                !settings.getBoolValue("onboarding_first_message_sent", false)
    }

    fun sendOnboardingMessage(contact: Contact) {
        val user = contact as? User ?: return
        val account = getAccount() ?: return
        if (!invoke(user)) return

        // The flag is set before the request starts, so a repeated call fails the invoke check
        // even if this request later fails.
        account.settings?.setBoolValue("onboarding_first_message_sent", true)
        val command = environment.createTtsRequest(user, "ai_onboarding_2")
        onboardingAnalytics.trackMessageSent()
        command.start {
            if (!command.isSuccessful()) contactSelector.setSelectedContact(null, null, null)
        }
    }
}
