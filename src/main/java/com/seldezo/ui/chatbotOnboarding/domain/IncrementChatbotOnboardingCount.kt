package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository
import javax.inject.Inject

/**
 * Advances the onboarding step count and tracks a received onboarding message when trial AI analytics apply.
 */
class IncrementChatbotOnboardingCount @Inject constructor(
    private val chatbotOnboardingRepository: ChatbotOnboardingRepository,
    private val useTrialAiAnalyticsUseCase: OnboardingState,
    private val chatbotOnboardingAnalytics: ChatbotOnboardingAnalytics,
) : () -> Unit {

    override fun invoke() {
        // The step always advances; only the analytics call depends on onboarding being in
        // progress.
        chatbotOnboardingRepository.onboardingStep += 1
        if (useTrialAiAnalyticsUseCase.isOnboardingInProgress()) {
            chatbotOnboardingAnalytics.trackMessageReceived()
        }
    }
}
