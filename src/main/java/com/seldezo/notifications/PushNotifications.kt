/*
 * Registers the device for push delivery, exposes its provider, token and identifiers, and
 * notifies observers when configuration changes.
 */
package com.seldezo.notifications

interface PushNotifications {
    fun addObserver(observer: PushNotificationsConfigEvents)
    fun register()
    fun unregister()
    fun removeObserver(observer: PushNotificationsConfigEvents)
    fun getProvider(): String?
    fun getToken(): String?
    fun getRegistrationId(): String?
    fun getDeviceId(): String?
    fun isRegistered(): Boolean
}
