/*
 * Answers onboarding questions about the currently selected contact, using the active account's
 * settings flags.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.ContactSelector
import javax.inject.Inject

/***
 * Handles core onboarding selection and state logic
 */
class OnboardingState
@Inject constructor(
    private val contactSelector: ContactSelector,
    private val getActiveAccountUseCase: GetActiveAccountUseCase
) {
    fun isOnboardingInProgress(): Boolean {
        val account = getActiveAccountUseCase() ?: return false
        val selectedContact = contactSelector.selectedContact.contact
        // Requires a selected chatbot contact, with onboarding started but not completed. Unlike
        // the OnboardingFollowUp gate, it does not check whether the first message was sent.
        return selectedContact != null &&
                selectedContact.isChatbot() &&
                account.settings.getBoolValue("onboarding_started", false) &&
                !account.settings.getBoolValue("onboarding_completed", false)
    }

    fun hasActiveSelection(): Boolean {
        val selectedContact = contactSelector.selectedContact.contact
        // A null active account makes this false through the elvis default.
        return selectedContact != null && selectedContact.isChatbot() &&
                getActiveAccountUseCase()?.isDeleted ?: false
    }
}
