/*
 * Declares what the behavior settings screen asks of its environment: overlay, permission and
 * battery-optimization state, plus detaching overlays.
 */
package com.seldezo.ui.settings.behavior

import com.seldezo.ui.settings.SettingsEnvironment

interface SettingsBehaviorEnvironment : SettingsEnvironment {
    val isOverlaySupported: Boolean

    val isOverlayPermissionMissing: Boolean

    val isBatteryOptimized: Boolean

    fun detachOverlays()
}
