/*
 * Holds the string keys for the onboarding flags stored in account settings; STARTED_KEY and
 * COMPLETED_KEY together decide whether onboarding is in progress.
 */
package com.seldezo.ui.chatbotOnboarding

/**
 * Keys for chatbot onboarding settings.
 */
object ChatbotOnboardingKeys {
    const val STARTED_KEY = "onboarding_started"
    const val FIRST_MESSAGE_SENT_KEY = "onboarding_first_message_sent"
    const val COMPLETED_KEY = "onboarding_completed"
    const val AI_ONBOARDING_1_KEY = "ai_onboarding_1"
    const val AI_ONBOARDING_2_KEY = "ai_onboarding_2"
}
