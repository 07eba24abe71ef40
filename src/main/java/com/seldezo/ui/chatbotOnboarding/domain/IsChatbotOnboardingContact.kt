package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.Account
import com.seldezo.contacts.Contact
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingKeys
import javax.inject.Inject

/**
 * Determines whether the active contact is the chatbot while the onboarding has started and is not completed.
 */
class IsChatbotOnboardingContact @Inject constructor() : (Account?, Contact?) -> Boolean {

    /**
     * True only between start and completion, and only for a chatbot contact; a null contact or account or
     * missing flags give false.
     */
    override fun invoke(account: Account?, activeContact: Contact?): Boolean {
        return (
            activeContact?.isChatbot == true &&
                account != null &&
                account.settings?.getBoolValue(ChatbotOnboardingKeys.COMPLETED_KEY, false) != true &&
                account.settings?.getBoolValue(ChatbotOnboardingKeys.STARTED_KEY, false) == true
            )
    }
}
