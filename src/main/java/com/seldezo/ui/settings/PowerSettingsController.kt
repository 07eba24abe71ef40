package com.seldezo.ui.settings

import com.seldezo.core.Permissions
import com.seldezo.core.PowerManager
import javax.inject.Inject

/**
 * Refreshes notification sound files through the power manager's runner when permissions allow it.
 */
class PowerSettingsController @Inject constructor(
    /**
     * Power manager providing the runner.
     */
    private val powerManager: PowerManager,
    /**
     * Permissions checked before refreshing.
     */
    private val permissions: Permissions,
    /**
     * Source of the notification sound files loader.
     */
    private val settingsEnvironment: SettingsEnvironment
) {
    /**
     * Posts a refresh of the notification sound files unless permissions forbid it.
     */
    fun applyPowerSettings() {
        // Returns without posting when overlay is enabled and storage is not; in every other
        // permission combination the loader is cleared.
        if (permissions.isOverlayEnabled() && !permissions.isStorageGranted()) {
            return
        }

        // The loader is read once, on the caller's thread, so the posted task clears that instance
        // even if the getter later returns another.
        val fileLoader = settingsEnvironment.notificationsLoader
        // Clearing runs later on the power manager's runner, not inside this call.
        powerManager.runner.post { fileLoader.clear() }
    }
}
