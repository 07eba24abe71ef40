/*
 * Completes the onboarding unconditionally. It sets the completed flag and clears the selected
 * contact in the same call, with no chatbot, step-count or live-message checks and no delay,
 * unlike ChatbotOnboardingCompletionCheck. Without an active account it does nothing.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.ContactSelector
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingKeys
import javax.inject.Inject

/**
 * Marks the chatbot onboarding as completed and clears the selected contact.
 */
class CompleteChatbotOnboardingUseCase @Inject constructor(
    private val contactSelector: ContactSelector,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
) : () -> Unit {

    fun completeOnboarding() {
        val account = getActiveAccountUseCase() ?: return
        account.settings.setBoolValue(ChatbotOnboardingKeys.COMPLETED_KEY, true)
        contactSelector.setSelectedContact(null, null, null)
    }

    override fun invoke() {
        completeOnboarding()
    }
}
