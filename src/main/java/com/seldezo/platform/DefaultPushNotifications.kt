/*
 * Push-notification implementation that performs no registration: register, unregister and the
 * observer methods do nothing, provider and device id are null, registration id and token are
 * fixed strings, and isRegistered reports a flag that starts false and is not changed in this
 * class.
 */
package com.seldezo.platform

import com.seldezo.notifications.PushNotifications
import com.seldezo.notifications.PushNotificationsConfigEvents

class DefaultPushNotifications : PushNotifications {

    private var enabled = false

    override fun getProvider(): String? = null

    override fun getDeviceId(): String? = null

    override fun getRegistrationId(): String? = "fcm_project"

    override fun getToken(): String? = "fcm_token"

    override fun isRegistered(): Boolean = enabled

    override fun register() {}

    override fun unregister() {}

    override fun addObserver(observer: PushNotificationsConfigEvents) {}

    override fun removeObserver(observer: PushNotificationsConfigEvents) {}
}
