package com.seldezo.util

/**
 * Facts about the device the app runs on that decide which services it may use.
 */
object AppEnvironment {
    /**
     * Amazon devices ship without Google's push service, so no push token can be had there.
     */
    @JvmStatic
    fun isPushNotificationsDisabled(): Boolean = DeviceInfo.isAmazonDevice()
}
