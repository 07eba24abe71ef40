/*
 * Drives a device LED display and its settings menu from messaging client events. Lifecycle
 * callbacks and message, contact and list events call updateLedState or drawMessage, which build
 * JSON objects and hand them to the display created in invokeHandler. The display stays null until
 * invokeHandler runs, so every draw or menu call before that does nothing. Menu choices come back
 * through onOptionChanged, which routes to sign-in or provisioning, a TTS toggle, or log
 * submission. The shared state is the current contact, which feeds the idle screen and
 * acknowledgement matching, and the TTS flag, which is passed to every contact selection call.
 */
package com.seldezo.ui.siyata

import android.content.Context
import android.content.Intent
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientEventListener
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.AppSection
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.MessageEvent
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageManager
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.messages.TextMessage
import com.seldezo.ui.ContactListItem
import com.seldezo.ui.ContactPictureBinder
import com.seldezo.util.Runner
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import javax.inject.Provider

/**
 * Most dependencies are lazy providers that are resolved with get() where they are used, not at
 * construction.
 */
class SiyataController(
    private val context: Context,
    private val logger: Logger,
    private val diagnosticsProvider: dagger.Lazy<Diagnostics>,
    private val messageManagerProvider: Provider<MessageManager?>,
    private val contactSelectorProvider: dagger.Lazy<ContactSelector>,
    powerManager: PowerManager,
    uiRunner: Runner,
    cryptoProvider: dagger.Lazy<Crypto>,
    private val accountsProvider: dagger.Lazy<Accounts>,
    customizationsProvider: dagger.Lazy<Customizations>,
    private val displayNamesProvider: dagger.Lazy<DisplayNames>,
    private val signInManagerProvider: dagger.Lazy<SignInManager>
) : ClientEventListener {
    /**
     * Set only by invokeHandler; until then exitDisplay, menus and all drawing do nothing.
     */
    private var ledDisplay: SiyataLedDisplay? = null
    /**
     * Last contact given to onContactUpdated; it is drawn on the idle screen and used to match
     * acknowledged contact messages.
     */
    private var currentContact: Contact? = null
    /**
     * Passed to every selectPrevious and selectNextRecent call and shown as the TTS menu item's
     * value; only toggleTts flips it.
     */
    private var ttsEnabled = true
    /**
     * Built together with the controller; onAccountStatusSelected uses it only while the last
     * account is not ready.
     */
    private var provisioner: SiyataProvisioner = SiyataProvisioner(
        context,
        logger,
        powerManager,
        uiRunner,
        cryptoProvider,
        accountsProvider,
        customizationsProvider,
        signInManagerProvider
    )
    private var menuBuilder: SiyataMenuBuilder = SiyataMenuBuilder()

    /**
     * Value shown on the account menu item: a prompt while the last account is not ready,
     * otherwise its address with ZELLOWORK_DOMAIN_SUFFIX cut off the end. An address without that
     * ending is unchanged, and a null address gives an empty string.
     */
    private val accountName: String
        get() {
            val acc: Account = accountsProvider.get().lastAccount
            return if (!acc.isReady) "Click to provision"
            else acc.address.orEmpty().removeSuffix(SiyataController.ZELLOWORK_DOMAIN_SUFFIX)
        }

    /**
     * The checks run in order: a missing ready account wins over sign-in state, and only a
     * signed-in ready account shows localized status text, which is empty if the localizer returns
     * null.
     */
    private val accountStatus: String
        get() {
            val acc: Account = accountsProvider.get().lastAccount
            if (!acc.isReady) {
                return "No account configured"
            }

            val signInManager: SignInManager = signInManagerProvider.get()
            if (!signInManager.isSignedIn()) {
                return "Signed out"
            }

            val status = acc.status
            return ServiceLocator.localizer.getStatusText(status).orEmpty()
        }

    /**
     * Runs when the account item is chosen. For a ready account it calls resetSignIn unless the
     * account is already signed in or signing in; otherwise it starts provisioning unless
     * provisioning is already running.
     */
    private fun onAccountStatusSelected() {
        val acc: Account = accountsProvider.get().lastAccount
        if (acc.isReady) {
            val signInManager: SignInManager = signInManagerProvider.get()
            if (signInManager.isSignedIn() || signInManager.isSigningIn()) {
                logger.info("(SIYATA) Account already signed in, skip")
                return
            }

            logger.info("(SIYATA) Initiate sign in")
            signInManager.resetSignIn()
        } else {
            if (provisioner.isProvisioning()) {
                logger.info("(SIYATA) Provisioning is in progress, skip")
                return
            }

            logger.info("(SIYATA) Initiate provisioning")
            // The callbacks report the outcome later; a false return means provisioning did not
            // start, so the waiting message is not drawn.
            if (!provisioner.provision(
                    { this@SiyataController.onProvisioningSuccess() },
                    { errorCode: Int -> this@SiyataController.onProvisioningError(errorCode) }
                )
            ) {
                return
            }

            drawMessage("Provisioning...", "Please wait", true)
        }
    }

    /**
     * Picks one screen and LED colour by priority: an outgoing message beats an incoming one, and
     * with neither the idle contact screen is drawn. Each branch broadcasts a "yk.led" intent with
     * a colour extra before drawing.
     */
    private fun updateLedState() {
        // If the provider yields null, both messages are null and the idle branch is taken.
        val outgoing: OutgoingVoiceMessage? = messageManagerProvider.get()?.getOutgoingMessage()
        val incoming: IncomingVoiceMessage? = messageManagerProvider.get()?.getIncomingMessage()

        if (outgoing != null) {
            if (outgoing.isLive) {
                // A live streaming is about to start. Waiting for transmission
                context.sendBroadcast(Intent("yk.led").putExtra("color", "blue"))
                drawMessage(
                    "Connecting to...",
                    getContactName(outgoing.contact),
                    true,
                    "MSG_OUT_CONN"
                )
            } else {
                // An outgoing message is in progress
                context.sendBroadcast(Intent("yk.led").putExtra("color", "red"))
                drawMessage("Sending to...", getContactName(outgoing.contact), true, "MSG_OUT")
            }
        } else if (incoming != null) {
            // An incoming message is in progress
            context.sendBroadcast(Intent("yk.led").putExtra("color", "green"))
            drawMessage("Receiving from...", getContactName(incoming.contact), true, "MSG_IN")
        } else {
            // Idle mode
            context.sendBroadcast(Intent("yk.led").putExtra("color", "none"))
            showContactMessage(currentContact)
        }
    }

    private fun showRootMenu() {
        val rootmenu: JSONObject = menuBuilder.createMenu(MENU_ROOT_ID, "Seldezo")
        ledDisplay?.setSettingsMenu(rootmenu)
    }

    /**
     * The menu is rebuilt each time it is shown, so status, account name and TTS state are read
     * fresh.
     */
    private fun showOptionsMenu() {
        val status = accountStatus
        val account = accountName

        val menuItems = JSONArray()
        // The account item uses the status as its label and the account name as its value.
        menuItems.put(
            menuBuilder.createItem(
                MENU_ACCOUNT_STATUS_ID, status, priority = true, value = account
            )
        )
        menuItems.put(
            menuBuilder.createItem(
                MENU_TTS_TOGGLE_ID, "Enable TTS", 2,
                value = ttsEnabled
            )
        )
        menuItems.put(menuBuilder.createItem(MENU_SUBMIT_LOG_ID, "Submit log"))

        val menu: JSONObject = menuBuilder.createChoiceItem("Seldezo Options", menuItems)
        ledDisplay?.setSettingsMenu(menu)
    }

    private fun submitLog() {
        logger.info("(SIYATA) Submitting a log")

        drawMessage("Sending diag log", "to Seldezo support...", true, "MSG_LOG")
        // The call does not wait for the result; onLogSent or onLogError later redraws under the
        // same MSG_LOG id.
        diagnosticsProvider.get().submitReport(
            "A log from Siyata SD7 menu",
            { this.onLogSent() },
            { this.onLogError() }
        )
    }

    private fun toggleTts() {
        ttsEnabled = !ttsEnabled
        logger.info("(SIYATA) TTS new state: " + ttsEnabled)
    }

    override fun onContactUpdated(contact: Contact?) {
        currentContact = contact
        updateLedState()
    }

    override fun onResume() {
        updateLedState()
    }

    /**
     * The selector goes back to the previous channel-selector entry, and the current TTS flag is
     * passed along.
     */
    override fun onPause() {
        contactSelectorProvider.get().selectPrevious(AppSection.ChannelSelector, ttsEnabled)
    }

    override fun onStop() {
        // Drawn before the contact check, so the welcome text shows whether or not a contact is
        // set.
        drawMessage("Welcome to Seldezo")

        if (currentContact == null) {
            contactSelectorProvider.get().selectPrevious(AppSection.ChannelSelector, ttsEnabled)
        }
    }

    override fun onDestroy() {
        exitDisplay()
    }

    fun exitDisplay() {
        ledDisplay?.exit(1)
    }

    /**
     * Has to run before anything can be drawn: it creates the display and then shows the root
     * menu. The declared exceptions are not caught here.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invokeHandler() {
        logger.info("(SIYATA) Starting")

        ledDisplay = SiyataLedDisplayFactory(context, logger).createDisplay()
        showRootMenu()
    }

    /**
     * Moves the selection to the next recent channel-selector entry.
     */
    override fun onRefresh() {
        val cs: ContactSelector = contactSelectorProvider.get()
        cs.selectNextRecent(AppSection.ChannelSelector, ttsEnabled)
    }

    override fun onMessageReceived(event: MessageEvent) {
        // Only events of this single type are shown; all others return at once.
        if (event.getType() != 51) {
            return
        }

        val contact: Contact = event.getMessage().sender
        // Non-text messages show the fixed "Seldezo me" text.
        val text = (event.getMessage() as? TextMessage)?.text ?: "Seldezo me"

        val cs: ContactSelector = contactSelectorProvider.get()
        // The sender becomes the selected contact before its message is drawn with no id and the
        // timeout flag set.
        cs.setSelectedContact(contact)

        val rec: String = getContactName(contact) + ":"
        drawMessage(rec, text)
    }

    private fun onLogSent() {
        drawMessage("Log sent!", "", false, "MSG_LOG")
    }

    private fun onProvisioningSuccess() {
        ledDisplay?.exit(0)
        drawMessage("Success", "Signing in...", false)
    }

    private fun onProvisioningError(errorCode: Int) {
        // The code is shown in the text, so 5 gives "Error (5)", and it is also reported through
        // ServiceLocator.log.
        drawMessage("Error (" + errorCode + ")", "Try again later", true)

        val analytics = ServiceLocator.log
        analytics.logError("Provisioning failed. Error $errorCode", null)
    }

    private fun onLogError() {
        drawMessage("Error sending log", "", false, "MSG_LOG")
    }

    /**
     * Ids come from the menu items built in showRootMenu and showOptionsMenu; a null or unknown id
     * is only logged.
     */
    override fun onOptionChanged(id: String?, value: String?) {
        logger.info("(SIYATA) Selected menu option " + id + ", " + value)

        val menuItemId = id
        when (menuItemId) {
            MENU_ROOT_ID -> showOptionsMenu()
            MENU_ACCOUNT_STATUS_ID -> onAccountStatusSelected()
            MENU_TTS_TOGGLE_ID -> toggleTts()
            MENU_SUBMIT_LOG_ID -> submitLog()
            else -> {}
        }
    }

    /**
     * Builds the idle screen: the contact's display name over its hint text in talk-screen mode,
     * with all icons off. A null contact gives empty lines and the id suffix "none".
     */
    private fun showContactMessage(contact: Contact?) {
            var text: String? = null
            if (contact != null) {
                val full: Boolean = true
                val showSecureIcon: Boolean = false
                val showServingWorkServerIcon: Boolean = false
                val showServingDarkModeIcon: Boolean = false
                val status = contact.getStatus()
                text = ContactPictureBinder.getContactHint(
                    contact, full, showSecureIcon, showServingWorkServerIcon, showServingDarkModeIcon,
                    status, ContactListItem.ListMode.TALK_SCREEN
                )
            }
            val rec: String = contact?.getId() ?: "none"
            // For example, id "abc" gives "CID::abc", the form that onMessageAcknowledged matches
            // against.
            val msgId = SiyataController.CONTACT_ID_PREFIX + rec
            drawMessage(getContactName(contact), text, true, msgId)
    }

    /**
     * Redraws only when the changed list contains the current contact.
     */
    override fun onContactListChanged(event: ContactListChangedEvent) {
        if (event.containsContact(currentContact)) {
            updateLedState()
        }
    }

    /**
     * Returns null for a null contact; drawMessage then shows an empty line.
     */
    private fun getContactName(contact: Contact?): String? {
        if (contact == null) {
            return null
        }

        return displayNamesProvider.get().getContactDisplayName(contact)
    }

    private fun showContactMenu(contact: Contact?) {
        logger.info("(SIYATA) Show contact menu for $contact")
    }

    /**
     * Only an acknowledgement of the current contact's idle message reaches showContactMenu. Any
     * other id, or having no current contact, only produces the log line.
     */
    override fun onMessageAcknowledged(msgId: String?) {
        logger.info("(SIYATA) Dismissed message " + msgId)

        val contact: Contact? = currentContact
        if (contact != null) {
            val contactId = contact.getId()
            // Contact message ids are built in showContactMessage as CONTACT_ID_PREFIX plus the
            // contact id, e.g. "CID::" + "abc" = "CID::abc". An acknowledgement is tied to the
            // current contact only when it is exactly the prefix followed by that id.
            if (contactId != null && msgId != null
                    && msgId.startsWith(SiyataController.CONTACT_ID_PREFIX)
                    && msgId == SiyataController.CONTACT_ID_PREFIX + contactId)
            {
                showContactMenu(contact)
            }
        }
    }

    /**
     * All screen text goes through here. Null lines become empty strings, and with no display the
     * message is dropped. A null msgId leaves no "id" key, because JSONObject.put with a null
     * value removes the mapping.
     */
    private fun drawMessage(
        line1: String?,
        line2: String? = null,
        timeout: Boolean = true,
        msgId: String? = null
    ) {
        val msg = JSONObject()
        msg.put("id", msgId)

        msg.put("line1", line1 ?: "")
        msg.put("line2", line2 ?: "")
        if (timeout) {
            // Disable the message timeout
            msg.put("timeout", false)
        }
        ledDisplay?.drawMsgText(msg)
    }

    /**
     * onOptionChanged matches the menu ids, and CONTACT_ID_PREFIX links idle-screen message ids to
     * contacts.
     */
    companion object {
        private const val LOG_PREFIX = "(SIYATA)"
        private const val MENU_ROOT_ID = "SELDEZO_MENU_ROOT"
        private const val MENU_ACCOUNT_STATUS_ID = "SELDEZO_MENU_ACCOUNT_STATUS"
        private const val MENU_TTS_TOGGLE_ID = "SELDEZO_MENU_TTS_TOGGLE"
        private const val MENU_SUBMIT_LOG_ID = "SELDEZO_MENU_SUBMIT_LOG"
        private const val CONTACT_ID_PREFIX = "CID::"
        private const val ZELLOWORK_DOMAIN_SUFFIX = ".zellowork.com"
    }
}
