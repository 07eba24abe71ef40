/*
 * Connects Siyata devices to the app. reset opens an SDK connection through SiyataController and,
 * only on success, registers a receiver for SD7 channel and settings intents and subscribes bus
 * codes that forward panel, contact-list and message events to that session. The class also acts
 * as a hardware key identifier that recognises PTT and SOS intent actions and maps them to key
 * codes 84 and 87. sdkSession is the shared state: every forwarding handler does nothing while it
 * is null.
 */
package com.seldezo.platform.buttons

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientEventListener
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.di.ForegroundScope
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.MessageEvent
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.ui.siyata.SiyataBroadcastReceiver
import com.seldezo.ui.siyata.SiyataController
import com.seldezo.util.DeviceInfo
import com.seldezo.util.PackageUtils
import com.seldezo.util.Runner
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

class SiyataButtonHandler @Inject constructor(
    private val logger: Logger,
    private val pttBus: PttBus,
    private val diagnosticsProvider: Lazy<Diagnostics>,
    private val messageManagerProvider: Provider<MessageManager?>,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val powerManager: PowerManager,
    private val cryptoProvider: Lazy<Crypto>,
    private val accountsProvider: Lazy<Accounts>,
    private val customizationsProvider: Lazy<Customizations>,
    private val signInManagerProvider: Lazy<SignInManager>,
    @ForegroundScope private val uiRunner: Runner,
    @ApplicationContext private val context: Context,
    private val displayNamesProvider: Lazy<DisplayNames>
) : DefaultHardwareKeyIdentifier() {
    /**
     * Set only by reset, and null when the controller could not be built or started.
     */
    private var sdkSession: ClientEventListener? = null

    private fun registerSd7Receiver() {
        // Returns early without a session, so the receiver is never registered with nothing to
        // pass events to.
        val session = sdkSession ?: return

        logger.info("$LOG_TAG Subscribing to SD7-specific intents")
        val filter = IntentFilter()
        filter.addAction("android.intent.action.CHANNEL.prev")
        filter.addAction("android.intent.action.CHANNEL.next")
        filter.addAction("com.beltator.SIYATA_SETTINGS_MENU_OPERATION")
        filter.addAction("com.beltator.SIYATA_MSG_DISMISSED")

        PackageUtils.registerPrivateReceiver(context, SiyataBroadcastReceiver(session, logger), filter)
    }

    override fun reset() {
        // Catching Throwable means any failure in the constructor or invokeHandler is logged and
        // turns into a null connection.
        val connection = try {
            SiyataController(
                context, logger, diagnosticsProvider, messageManagerProvider,
                contactSelectorProvider, powerManager, uiRunner, cryptoProvider, accountsProvider,
                customizationsProvider, displayNamesProvider, signInManagerProvider
            ).apply {
                invokeHandler()
            }
        } catch (t: Throwable) {
            logger.logError("$LOG_TAG Failed to open the SDK connection", t)
            null
        }

        // Assigned before the null check, so a failed reset leaves sdkSession null and every
        // handler below idle.
        sdkSession = connection

        if (connection == null) {
            return
        }

        // Load SD7-specific intent receiver
        registerSd7Receiver()

        // These subscriptions are made only after a successful connection. Codes 4 and 23 are
        // routed to empty handlers.
        pttBus.subscribeToCodes(intArrayOf(25)) { onPanelStart(it) }
        pttBus.subscribeToCodes(intArrayOf(4)) { ignoreEvent(it) }
        pttBus.subscribeToCodes(intArrayOf(22)) { onPanelStop(it) }
        pttBus.subscribeToCodes(intArrayOf(1)) { onPanelPause(it) }
        pttBus.subscribeToCodes(intArrayOf(7)) { onContactListChanged(it) }
        pttBus.subscribeToCodes(intArrayOf(23)) { ignoreEvent2(it) }
        pttBus.subscribeToCodes(intArrayOf(51)) { onMessageEvent(it) }
    }

    private fun onPanelStop(event: Event) {
        sdkSession?.onDestroy()
    }

    private fun onPanelPause(event: Event) {
        sdkSession?.onStop()
    }

    private fun onContactListChanged(event: Event) {
        // The cast assumes the event is a ContactListChangedEvent; any other type throws
        // ClassCastException. onMessageEvent makes the same assumption for MessageEvent.
        sdkSession?.onContactListChanged(event as ContactListChangedEvent)
    }

    private fun onMessageEvent(event: Event) {
        sdkSession?.onMessageReceived(event as MessageEvent)
    }

    private fun ignoreEvent2(event: Event) {
    }

    private fun onPanelStart(event: Event) {
        sdkSession?.onResume()
    }

    private fun ignoreEvent(event: Event) {
    }

    override fun bindContact(contact: Contact?) {
        // A null contact is ignored, as is any contact when no session exists.
        contact?.let { sdkSession?.onContactUpdated(it) }
    }

    override fun handlesAction(action: String, intent: Intent): Boolean {
        // Only the down actions are claimed. getActionCode also maps the matching up actions, but
        // this method returns false for them.
        return action == "android.intent.action.PTT.down" || action == "android.intent.action.SOS.down"
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        // For example, "android.intent.action.SOS.up" gives 87, and an unlisted action gives -1.
        return when (action) {
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up" -> KEY_PTT
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up" -> KEY_SOS
            else -> -1
        }
    }

    override fun isPttKey(code: Int): Boolean {
        return code == KEY_SOS || code == KEY_PTT
    }

    /**
     * SOS counts as both a PTT key and an accessory key, while 84 is only a PTT key.
     */
    override fun isAccessoryKey(code: Int): Boolean {
        return code == KEY_SOS
    }

    /**
     * No key gets a hardware button subtype.
     */
    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return null
    }

    override fun isSupported(): Boolean {
        return true
    }

    companion object {
        private const val LOG_TAG = "(SIYATA)"
        private const val SD7_MODEL = "toronto_sd7"

        private const val KEY_SOS = 87
        private const val KEY_PTT = 84

        @JvmStatic
        fun isSd7Device(): Boolean {
            // The match is an exact, case-sensitive equality with the device description.
            return SD7_MODEL == DeviceInfo.getDeviceDescription()
        }
    }
}
