/*
 * Backs the history-retention settings by reading message history, battery and storage state, and
 * the current retention session through injected providers. The rest of SettingsEnvironment is
 * forwarded to the given instance. Each property asks its provider on every read, so results
 * reflect the state at call time. A listener set by addRetentionListener stays on the controller
 * until stop clears it.
 */
package com.seldezo.ui.settings.history

import com.seldezo.client.history.RetentionPolicy2
import com.seldezo.core.Permissions
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.history.HistoryRetentionController
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.settings.SettingsEnvironment
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

class HistoryRetentionEnvironment @Inject constructor(
    private val historyRetentionIntegration: Lazy<HistoryRetentionController>,
    private val historyProvider: Provider<History>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val permissionsProvider: Lazy<Permissions>,
    settingsEnvironment: SettingsEnvironment
) : SettingsHistoryEnvironment, SettingsEnvironment by settingsEnvironment {

    override val history: History?
        get() = historyProvider.get()

    override val messageEnvironment: MessageEnvironment
        get() = messageEnvironmentProvider.get()

    private val permissions: Permissions
        get() = permissionsProvider.get()

    override fun isHistoryEnabled(): Boolean {
        // Read once into a local because each access to history calls the provider again, and the
        // null check and the count must use the same instance.
        val h = history
        return h != null && h.getMessageCount() > 0
    }

    /**
     * onComplete is still invoked when there is no history, so the caller is notified either way.
     */
    override fun clearHistory(onComplete: () -> Unit) {
        val h = history
        if (h != null) {
            h.deleteMessages(-1, false, Runnable(onComplete))
        } else {
            onComplete.invoke()
        }
    }

    override val state: HistoryState get() {
        // An unrestricted battery gives AVAILABLE before any storage check. Otherwise, granted
        // storage still yields UNKNOWN_ERROR, and denied storage is split into permanent denial
        // (silent) and ordinary denial.
        return if (messageEnvironment.isBatteryUnrestricted) {
            return HistoryState.AVAILABLE
        } else {
            if (permissions.isStorageGranted()) {
                HistoryState.UNKNOWN_ERROR
            } else {
                if (permissions.isStoragePermanentlyDenied(SeldezoActivity.getCurrentActivity())) {
                    HistoryState.NO_STORAGE_PERMISSION_SILENT
                } else {
                    HistoryState.NO_STORAGE_PERMISSION
                }
            }
        }
    }

    override val retentionPolicy: RetentionPolicy2? get() {
        return historyRetentionIntegration.get().currentSession
    }

    override fun addRetentionListener(listener: (RetentionPolicy2) -> Unit) {
        // Assigning replaces any earlier listener, so only one is attached at a time.
        historyRetentionIntegration.get().sessionListener = listener
    }

    /**
     * Passing null detaches the listener set by addRetentionListener.
     */
    override fun stop() {
        historyRetentionIntegration.get().sessionListener = null
    }
}
