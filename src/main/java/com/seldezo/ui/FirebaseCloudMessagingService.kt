package com.seldezo.ui

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.events.Event
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.notifications.PushNotifications
import com.seldezo.pttbus.PttBus
import com.seldezo.util.DeviceInfo
import com.seldezo.util.EmulatorDetector
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

@AndroidEntryPoint
internal class FirebaseCloudMessagingService :
    Hilt_FirebaseCloudMessagingService() {

    private var pendingToken: String? = null

    private var scope: CoroutineScope? = null

    private val pendingMessages = mutableListOf<RemoteMessage>()

    @Inject lateinit var logger: Logger

    @Inject lateinit var pttBusProvider: Lazy<PttBus>

    @Inject lateinit var pushNotificationProcessorProvider: Lazy<PushNotificationProcessor>

    @Inject lateinit var pushNotifications: Lazy<PushNotifications>

    @Inject lateinit var uiManagerProvider: Lazy<UiManager>

    // listens for the app init event until the pending token and messages can be handled
    private fun subscribeToAppInit() {
        // A scope already set means a subscription exists, so repeated calls add no second
        // listener.
        if (this.scope == null) {
            val newScope = CoroutineScopes.supervisedMain().also { this.scope = it }

            // The listener lives in newScope, so cancelling that scope ends it.
            pttBusProvider.get()
                .subscribeScopedCodes(newScope, intArrayOf(175)) { evt -> onAppInitEvent(evt) }
        }
    }

    private fun savePendingToken() {
        pendingToken?.let {
            logger.info("(FCM) Saving the refreshed token")
            ServiceLocator.config.stringSetting1.value = it
        }

        // Always left null, whether or not a token was saved.
        pendingToken = null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only messages with data, received while the screen is off and outside the crypto test
        // environment, are handled; the rest are dropped here.
        if (!DeviceInfo.isScreenInteractive() && remoteMessage.data.isNotEmpty() && !EmulatorDetector.isCryptoTestPresent()) {
            // held until the message has been processed
            ServiceLocator.powerManager.acquireNamedWakeLock("process firebase message")

            // The pending token and message list are only read and changed from work posted to
            // this runner.
            ServiceLocator.uiRunner.post {
                handleIncomingMessage(remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // An empty token is never stored or posted.
        if (token.isEmpty()) {
            return
        }

        logger.info("(FCM) Refreshed token for ${DeviceInfo.getProductName()}")

        ServiceLocator.uiRunner.post {
            handleRefreshedToken(token)
        }
    }

    private fun onAppReady() {
        // Stops listening once the app has reported init.
        scope?.cancel()
        scope = null

        val uiManager = uiManagerProvider.get()

        if (uiManager.isInForeground) {
            savePendingToken()

            if (pendingMessages.isNotEmpty()) {
                // The list is emptied before processing so each message is processed once, even if
                // more arrive during the loop.
                val messages = pendingMessages.toList()
                pendingMessages.clear()

                for (message in messages) {
                    this.processMessage(message)
                }
            }
        }
    }

    private fun handleRefreshedToken(token: String) {
        pendingToken = token

        val uiManager = uiManagerProvider.get()

        if (uiManager.isInForeground) {
            savePendingToken()
        } else {
            logger.info("(FCM) Waiting for app to initialize to save the refreshed token")
            subscribeToAppInit()
        }
    }

    private fun handleIncomingMessage(remoteMessage: RemoteMessage) {
        val uiManager = uiManagerProvider.get()

        if (!uiManager.isInForeground) {
            pendingMessages.add(remoteMessage)
            subscribeToAppInit()
        } else {
            this.processMessage(remoteMessage)
        }
    }

    private fun onAppInitEvent(evt: Event) {
        logger.info("(FCM) App init complete")
        this.onAppReady()
    }

    private fun processMessage(message: RemoteMessage) {
        val notifications = pushNotifications.get()

        if (notifications?.isRegistered() == true) {
            val notificationProcessor = pushNotificationProcessorProvider.get()
            val bundle = message.data.toBundle()
            notificationProcessor.process(bundle)
        }
        ServiceLocator.powerManager.releaseWakeLock()
    }

    /**
     * Each data entry becomes a string extra under the same key.
     */
    private fun Map<String, String>.toBundle(): Bundle {
        return Bundle().apply {
            forEach {
                putString(it.key, it.value)
            }
        }
    }
}
