package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.DisableAutobusyUseCase
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingKeys
import javax.inject.Inject

/**
 * Returns true if the chatbot onboarding should be displayed or has started and is not completed yet.
 */
class IsChatbotOnboardingInProgressUseCase @Inject constructor(
    private val shouldShowChatbotOnboardingUseCase: ShouldShowChatbotOnboardingUseCase,
    private val accountUseCase: GetActiveAccountUseCase,
) : DisableAutobusyUseCase {

    override fun invoke(): Boolean {
        // No active account means not in progress.
        val account = accountUseCase() ?: return false
        // True when onboarding should be shown, and afterwards while STARTED is set and COMPLETED
        // is not; missing flags read as false.
        return shouldShowChatbotOnboardingUseCase(account) ||
            (account.settings.getBoolValue(ChatbotOnboardingKeys.STARTED_KEY, false) && !account.settings.getBoolValue(ChatbotOnboardingKeys.COMPLETED_KEY, false))
    }
}
