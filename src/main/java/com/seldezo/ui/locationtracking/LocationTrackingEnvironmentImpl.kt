/*
 * Implements the location-tracking environment on top of ServiceLocator permissions, the current
 * activity and the last account's settings. requestLocationPermission has three outcomes. If
 * foreground and background location are both granted, it does nothing. If foreground is missing
 * and the rationale check is false, it opens app settings. Otherwise it requests fine and
 * background location together. The last two outcomes store backgroundLocationTrackingShown as
 * true, which isBackgroundTrackingShown reads back for the view model.
 */
package com.seldezo.ui.locationtracking

import android.Manifest
import com.seldezo.accounts.Accounts
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.Svc
import com.seldezo.ui.UiUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.viewmodel.DefaultViewModelEnvironment
import com.seldezo.util.ServerClock
import dagger.Lazy
import javax.inject.Inject

class LocationTrackingEnvironmentImpl @Inject constructor(
    private val accounts: Lazy<Accounts>
) : DefaultViewModelEnvironment(), LocationTrackingEnvironment {
    companion object {
        private const val LOG_PREFIX = "(BKLOCATION)"
        /**
         * Milliseconds of elapsed realtime within which a denial is treated as answered without a
         * prompt.
         */
        private const val SILENT_DENY_WINDOW_MS = 200
    }

    override fun updateLocationTracking() {
        Svc.getInstance()?.updateLocationTracking()
    }

    override fun isForegroundLocationGranted(): Boolean {
        // Either coarse or fine location counts as foreground access.
        return ServiceLocator.permissions.isCoarseLocationGranted() || ServiceLocator.permissions.isFineLocationGranted()
    }

    override fun requestLocationPermission() {
        // Requesting permissions and opening settings both need an activity; without one, nothing
        // is stored or requested.
        val activity = SeldezoActivity.getCurrentActivity() ?: kotlin.run {
            ServiceLocator.logger.logError("$LOG_PREFIX No top activity")
            return
        }
        if (isForegroundLocationGranted() && isBackgroundLocationGranted()) {
            ServiceLocator.logger.logInfo("$LOG_PREFIX Location permissions are granted, no need to request them")
            return
        }
        // Foreground access is missing and no rationale is to be shown, so the system prompt is
        // bypassed for app settings.
        if (
            !isForegroundLocationGranted() &&
            !ServiceLocator.permissions.shouldShowLocationRationale(activity)
        ) {
            ServiceLocator.logger.logInfo("$LOG_PREFIX Location permission is silently denied, showing app settings")
            // Stored before leaving, so on return the view model's onResume reads it and finishes
            // the screen.
            accounts.get().lastAccount.settings?.setBoolValue("backgroundLocationTrackingShown", true)
            UiUtils.openAppSettingsForActivity(activity)
            return
        }

        // Reached when foreground is granted but background is not, or when a rationale should be
        // shown.
        accounts.get().lastAccount.settings?.setBoolValue("backgroundLocationTrackingShown", true)

        ServiceLocator.logger.logInfo("$LOG_PREFIX Location permissions are not fully granted, requesting them")
        val permissions = setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        val requestTimestamp = ServerClock.elapsedRealtime()
        // A false return from requestPermissions sends the user to app settings right away;
        // otherwise the callback receives the denied permissions.
        if (!activity.requestPermissions(
                false,
                permissions
            ) { _, deniedPermissions ->
                // A denial arriving this quickly means the system answered without showing a prompt
                if (
                    deniedPermissions.isNotEmpty() &&
                    requestTimestamp + SILENT_DENY_WINDOW_MS > ServerClock.elapsedRealtime()) {
                    ServiceLocator.logger.logInfo("$LOG_PREFIX System silently denied location permissions, showing app settings")
                    UiUtils.openAppSettingsForActivity(activity)
                }
            }
        ) {
            ServiceLocator.logger.logInfo("$LOG_PREFIX System denied the location permission, showing app settings")
            UiUtils.openAppSettingsForActivity(activity)
        }
    }

    override fun isBackgroundLocationGranted(): Boolean {
        return ServiceLocator.permissions.isBackgroundLocationEnabled()
    }

    override fun isBackgroundTrackingShown(): Boolean {
        // A null settings object or an unset key gives false.
        return accounts.get().lastAccount.settings?.getBoolValue("backgroundLocationTrackingShown", false) == true
    }
}
