package com.seldezo.core

import android.app.Activity

/**
 * Keep track of all permissions needed by the application. This will include Android
 * runtime permissions, and various things like battery whitelist that are not considered
 * full blown permissions entirely but still unique to the application (different
 * exceptions and so on that cannot be obtained via typical runtime permission requests).
 */
interface Permissions {

    fun isBluetoothConnectGranted(): Boolean

    fun isAllowedBackground(): Boolean

    fun isStorageGranted(): Boolean

    fun isPhoneNumbersGranted(): Boolean

    fun isContactsEnabled(): Boolean

    fun isCameraGranted(): Boolean

    fun isStorageEnabled(): Boolean

    fun isPhoneEnabled(): Boolean

    fun isBluetoothScanGranted(): Boolean

    fun isCoarseLocationGranted(): Boolean

    fun isOverlayEnabled(): Boolean

    /**
     * isBatteryIgnored answers by API level alone (below O); it is a separate check from
     * canDrawOverlays.
     */
    fun isBatteryIgnored(): Boolean

    fun isBackgroundLocationEnabled(): Boolean

    /**
     * Denied, granted and filtered permissions are all sets of permission strings, so duplicates
     * collapse.
     */
    fun getDeniedPermissions(): Set<String>

    fun getMissingPermissions(permissions: Set<String>): Set<String>

    fun isAutostartAllowed(): Boolean

    fun canDrawOverlays(): Boolean

    fun isFullScreenAllowed(): Boolean

    /**
     * Each rationale check takes an Activity, as the platform rationale query is per activity.
     */
    fun isBackgroundLocationPermanentlyDenied(activity: Activity): Boolean
    fun isFineLocationPermanentlyDenied(activity: Activity): Boolean
    fun isStoragePermanentlyDenied(activity: Activity): Boolean
    fun shouldShowLocationRationale(activity: Activity): Boolean
    fun isContactsPermanentlyDenied(activity: Activity): Boolean
    fun isCameraPermanentlyDenied(activity: Activity): Boolean
    fun isMicrophonePermanentlyDenied(activity: Activity): Boolean
    fun isPhoneStatePermanentlyDenied(activity: Activity): Boolean
    fun isAccountsPermanentlyDenied(activity: Activity): Boolean
    fun isBluetoothScanPermanentlyDenied(activity: Activity): Boolean
    fun isCoarseLocationPermanentlyDenied(activity: Activity): Boolean
    fun isBluetoothConnectPermanentlyDenied(activity: Activity): Boolean

    fun isPhoneStateGranted(): Boolean
    /**
     * Unlike the is...Enabled checks above, this one needs an Activity.
     */
    fun isPermanentlyDenied(permission: String, activity: Activity?): Boolean
    fun getGrantedPermissions(): Set<String>
    /**
     * Returns Unit, so the outcome arrives some other way, not as a return value.
     */
    fun requestPermissions(activity: Activity, permissions: Set<String>)
    /**
     * isNotificationsGranted and isContactsGranted each ask for one permission
     * (POST_NOTIFICATIONS, READ_CONTACTS).
     */
    fun isNotificationsGranted(): Boolean
    fun isContactsGranted(): Boolean
    fun isAllowed(): Boolean
    fun requestPermission(activity: Activity, permission: String)
    /** Whether fine location access is granted. */
    fun isFineLocationGranted(): Boolean
    fun isNotificationAllowed(): Boolean
    // Before API 31, Bluetooth scanning needs location: coarse below API 29, fine from API 29.
    fun isCoarseLocationNeeded(): Boolean = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
    fun isFineLocationNeeded(): Boolean =
        android.os.Build.VERSION.SDK_INT in android.os.Build.VERSION_CODES.Q until android.os.Build.VERSION_CODES.S
}
