/*
 * Implements that environment by delegating the shared settings members to an injected
 * SettingsEnvironment and answering the extra queries from platform helpers. The status properties
 * have getters, so each read reflects the platform's current state.
 */
package com.seldezo.ui.settings.behavior

import android.os.Build
import com.seldezo.core.ServiceLocator
import com.seldezo.overlay.Overlays
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.OverlayPermissionHelper
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.util.BatteryOptimizationHelper
import javax.inject.Inject

class SettingsBehaviorEnvironmentImpl @Inject constructor(
    private val overlays: Overlays,
    settingsEnvironment: SettingsEnvironment
) : SettingsBehaviorEnvironment, SettingsEnvironment by settingsEnvironment {
    /**
     * Does nothing when no activity is current.
     */
    override fun detachOverlays() {
        val activity = SeldezoActivity.getCurrentActivity()
        if (activity != null) {
            overlays.detachFromActivity(activity)
        }
    }

    /**
     * True only when a client exists, its account is signed in, the device is Q or later and the
     * app cannot draw overlays; the chain short-circuits, so the permission check is skipped
     * without a signed-in client.
     */
    override val isOverlayPermissionMissing: Boolean
        get() {
            val client = ClientHolder.client
            return (client != null
                    && client.isAccountSignedIn()
                    && DeviceUtils.isQOrLater()
                    && !OverlayPermissionHelper.canDrawOverlays(ServiceLocator.appContext))
        }

    /**
     * Below Q this is true without asking Overlays.
     */
    override val isOverlaySupported: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || overlays.isSupported()

    override val isBatteryOptimized: Boolean
        get() = DeviceUtils.isModernPlatform()
                && !BatteryOptimizationHelper.isBatteryOptimizationIgnored(ServiceLocator.appContext)
}
