/*
 * Decides whether a voice message raises a conversation alert and, if so, builds its alert
 * settings from config. A message that fails the check still gets an AlertMatch, but one carrying
 * null settings.
 */
package com.seldezo.conversationsplugin

import com.seldezo.config.Config
import com.seldezo.core.AlertOutcome
import com.seldezo.core.AlertResolver
import com.seldezo.core.AlertSettings
import com.seldezo.core.Alerter
import com.seldezo.messages.VoiceMessage

class ConversationAlertResolver(
    private val config: Config,
    private val tracker: ConversationTracker
) : AlertResolver<VoiceMessage> {

    private val priority = 5

    /**
     * Always 5.
     */
    override val defaultLevel: Int
        get() = priority

    override fun classify(item: VoiceMessage): AlertOutcome {
        if (!shouldAlert(item)) {
            return AlertOutcome.AlertMatch(null)
        }

        // The pattern comes from a numeric config code; NONE turns the second AlertSettings flag
        // off.
        val alertType = Alerter.AlertPattern.fromCode(config.intSetting30.value)
        val settings = AlertSettings(
            config.booleanSetting98,
            alertType != Alerter.AlertPattern.NONE,
            config.stringSetting37,
            alertType,
            manageAudio = false,
            checkOutgoingMessage = true
        )

        return AlertOutcome.AlertMatch(settings)
    }

    /**
     * Needs both the config switch and the tracker's acceptance of the message.
     */
    private fun shouldAlert(item: VoiceMessage): Boolean =
        config.booleanSetting8.value && tracker.shouldTrack(item)
}
