/*
 * Sends onboarding screen views and message events to the analytics controller. The three
 * screen-view methods all send a "screen_view" event. The screen name tells Talk from History, and
 * the secondary screen name tells the trial AI agent from its onboarding variant. The
 * received-message event also carries the current volume as a whole percentage, while the
 * sent-message event has no properties.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.audio.AudioManager
import javax.inject.Inject

class ChatbotOnboardingAnalytics @Inject constructor(
    private val analytics: AnalyticsController,
    private val audioManager: AudioManager,
) {

    fun trackHistoryScreenView() {
        analytics.trackEvent(
            InternalAnalyticsEvent("screen_view")
                .withProperty("screen_name", HISTORY_SCREEN)
                .withProperty(SECONDARY_SCREEN_NAME_KEY, TRIAL_AI_AGENT)
        )
    }

    fun trackTalkScreenView() {
        analytics.trackEvent(
            InternalAnalyticsEvent("screen_view")
                .withProperty("screen_name", TALK_SCREEN)
                .withProperty(SECONDARY_SCREEN_NAME_KEY, TRIAL_AI_AGENT)
        )
    }

    fun trackMessageReceived() {
        // toInt truncates toward zero, so a volume level of 0.756 is scaled to 75.6 and reported
        // as 75.
        val volumePercentage = (audioManager.getVolumeLevel() * 100).toInt()

        analytics.trackEvent(
            InternalAnalyticsEvent(MESSAGE_RECEIVED_EVENT)
                .withProperty("volume", volumePercentage)
        )
    }

    fun trackMessageSent() {
        analytics.trackEvent(
            InternalAnalyticsEvent(MESSAGE_SENT_EVENT)
        )
    }

    /**
     * Differs from trackTalkScreenView only in its secondary screen name,
     * trial_ai_agent_onboarding.
     */
    fun trackTalkOnboardingScreenView() {
        analytics.trackEvent(
            InternalAnalyticsEvent("screen_view")
                .withProperty("screen_name", TALK_SCREEN)
                .withProperty(SECONDARY_SCREEN_NAME_KEY, TRIAL_AI_AGENT_ONBOARDING)
        )
    }

    companion object {
        private const val MESSAGE_RECEIVED_EVENT = "message_received_onboarding"
        private const val MESSAGE_SENT_EVENT = "message_sent_onboarding"
        private const val TALK_SCREEN = "Talk"
        private const val HISTORY_SCREEN = "History"
        private const val SECONDARY_SCREEN_NAME_KEY = "secondary_screen_name"
        private const val TRIAL_AI_AGENT_ONBOARDING = "trial_ai_agent_onboarding"
        private const val TRIAL_AI_AGENT = "trial_ai_agent"
    }
}
