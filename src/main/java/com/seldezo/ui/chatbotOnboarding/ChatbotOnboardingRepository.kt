package com.seldezo.ui.chatbotOnboarding

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton repository to hold the state of the chatbot onboarding flow.
 */
@Singleton
class ChatbotOnboardingRepository @Inject constructor() {
    /**
     * Starts at 0; completion needs at least 2 steps.
     */
    var onboardingStep: Int = 0
}
