/*
 * Defines what the history settings view model needs from its host: the history state and store,
 * the retention policy, a retention listener and a clear operation.
 */
package com.seldezo.ui.settings.history

import com.seldezo.client.history.RetentionPolicy2
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.ui.settings.SettingsEnvironment

interface SettingsHistoryEnvironment : SettingsEnvironment {
	val state: HistoryState

	val history: History?

	val retentionPolicy: RetentionPolicy2?

	val messageEnvironment: MessageEnvironment

	fun stop()

	fun addRetentionListener(listener: (RetentionPolicy2) -> Unit)

	fun isHistoryEnabled(): Boolean

	fun clearHistory(onComplete: () -> Unit)
}
