/*
 * Reports push-notification details backed by Firebase Cloud Messaging and keeps the device token
 * in a config entry. requestToken asks Firebase for the current token asynchronously and writes it
 * to the entry only when it differs from the saved one, while the init block relays each change of
 * that entry to the registered observers. unregister deletes the Firebase token and requests a
 * fresh one once deletion completes. Provider and device id are returned only while isRegistered
 * holds.
 */
package com.seldezo.platform

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.ServiceLocator
import com.seldezo.notifications.PushNotifications
import com.seldezo.notifications.PushNotificationsConfigEvents
import com.seldezo.utils.CrashReporter

class FcmPushNotifications(config: Config) : PushNotifications {

    val config: Config = config
    private val tokenEntry: ConfigEntry<String?> = config.stringSetting1
    private val observers = mutableListOf<PushNotificationsConfigEvents>()

    override fun getProvider(): String? {
        if (!isRegistered()) {
            return null
        }

        // The request completes later, so this returns the token saved so far, not the one just
        // being fetched.
        requestToken()
        return tokenEntry.localValue
    }

    override fun getDeviceId(): String? {
        if (!isRegistered()) {
            return null
        }

        return FirebaseApp.getInstance().options.gcmSenderId
    }

    override fun getRegistrationId(): String? = "fcm_project"

    override fun getToken(): String? = "fcm_token"

    override fun isRegistered(): Boolean {
        val config = ServiceLocator.config
        // Reads the global ServiceLocator config rather than the constructor's; either setting
        // being true counts as registered.
        return config.booleanSetting32.value || config.booleanSetting104.value
    }

    override fun register() {
        // Registering keeps the current observers and requests the current token.
        requestToken()
    }

    override fun unregister() {
        ServiceLocator.logger.info("(PUSH) Token was reported as invalid")
        CrashReporter.trackEvent("bad fcm token")
        tokenEntry.refresh()
        // The completion listener runs whether deletion succeeded or failed, so a new token is
        // requested either way.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { result ->
            ServiceLocator.logger.info("(PUSH) Removed the token, requesting a new one")
            requestToken()
        }
    }

    override fun addObserver(observer: PushNotificationsConfigEvents) {
        synchronized(observers) {
            // Duplicates are skipped, so each observer is notified once per change.
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    override fun removeObserver(observer: PushNotificationsConfigEvents) {
        synchronized(observers) {
            observers.remove(observer)
        }
    }

    private fun requestToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { result ->
            if (!result.isComplete()) {
                ServiceLocator.logger.warn("(PUSH) Failed to read the current token (incomplete result)")
            } else {
                var newToken: String? = null
                try {
                    // getResult throws when the task failed; that case is logged and the saved
                    // token is left as it is.
                    newToken = result.getResult()
                } catch (e: Throwable) {
                    ServiceLocator.logger.logError("(PUSH) Failed to read the current token", e)
                    CrashReporter.trackEvent("error checking fcm token")
                    return@addOnCompleteListener
                }

                if (newToken != tokenEntry.localValue) {
                    ServiceLocator.logger.warn("(PUSH) Saved token is outdated, updating it")
                    CrashReporter.trackEvent("outdated fcm token")
                    tokenEntry.value = newToken
                }
            }
        }
    }

    init {
        // init blocks run in declaration order, so tokenEntry is set by now; each entry change is
        // relayed under the same lock that addObserver and removeObserver use.
        tokenEntry.addObserver(object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                synchronized(observers) {
                    for (observer in observers) {
                        observer.onConfigChanged(this@FcmPushNotifications)
                    }
                }
            }
        })
    }
}
