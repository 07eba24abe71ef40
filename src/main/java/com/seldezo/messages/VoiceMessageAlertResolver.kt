/*
 * Alert resolver for voice messages whose classify ignores the message and always returns
 * AlertMatch.
 */
package com.seldezo.messages

import com.seldezo.config.Config
import com.seldezo.core.AlertOutcome
import com.seldezo.core.AlertResolver
import com.seldezo.core.AlertSettings
import com.seldezo.core.Alerter

class VoiceMessageAlertResolver(private val config: Config) : AlertResolver<VoiceMessage>
{
	override fun classify(item: VoiceMessage): AlertOutcome
	{
		// The settings come from config on each call, with a SHORT pattern and fixed false and
		// true flags.
		return AlertOutcome.AlertMatch(
			AlertSettings(
				config.booleanSetting124,
				config.booleanSetting90.value,
				config.stringSetting14,
				Alerter.AlertPattern.SHORT,
				false,
				true))
	}
}
