/*
 * Creates the intents that notifications fire and dispatches them back by action string. The
 * create methods target either ProxyActivity or NotificationIconReceiver and pack contact details
 * into string-keyed extras. handleIntent routes each action to a private handler. For contact
 * actions, the handler rebuilds a SelectedContact from those extras against the active account's
 * contact list, so the keys written in withContactExtras must match those read in
 * getContactFromIntent. The UI manager, analytics, contact selector, message manager and account
 * use case are dagger Lazy, created only on their first get().
 */
package com.seldezo.ui.notifications

import android.content.Context
import android.content.Intent
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.core.SelectedContactState
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.core.AppSection
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageManager
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.ui.ProxyActivity
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default notification action handler and intent factory.
 */
@Singleton
class NotificationActionHandler @Inject constructor(
        @ApplicationContext private val appContext: Context,
        private val logger: Logger,
        private val signInManager: SignInManager,
        private val uiManagerProvider: Lazy<UiManager>,
        private val onlineStatus: OnlineStatusUseCase,
        private val analyticsProvider: Lazy<AnalyticsController>,
        private val contactSelectorProvider: Lazy<ContactSelector>,
        private val messageManagerProvider: Lazy<MessageManager>,
        private val activeAccountProvider: Lazy<GetActiveAccountUseCase>
) {

    /**
     * Returns true when the action is one of the seven known ones and has been handled, and false
     * for any other action, including null.
     */
    fun handleIntent(context: Context, intent: Intent): Boolean {
        return when (intent.action) {
            ACTION_TOGGLE_STATUS -> {
                handleToggleStatus()
                true
            }
            ACTION_TOGGLE_MESSAGE -> {
                handleToggleMessage(intent)
                true
            }
            ACTION_OPEN_APP -> {
                handleOpenApp(context)
                true
            }
            ACTION_OPEN_TALK_SCREEN -> {
                handleOpenTalkScreen(context, intent)
                true
            }
            ACTION_OPEN_TRIAL_SUBSCRIPTION_SCREEN -> {
                handleOpenTrialSubscriptionScreen(context, intent)
                true
            }
            ACTION_OPEN_USERS_SCREEN -> {
                handleOpenUsersScreen(context, intent)
                true
            }
            ACTION_OPEN_CHANNELS_SCREEN -> {
                handleOpenChannelsScreen(context, intent)
                true
            }
            else -> false
        }
    }

    fun createOpenAppIntent(): Intent = Intent(ACTION_OPEN_APP, null)
            .setClassName(appContext, ProxyActivity::class.java.name)

    fun createToggleStatusIntent(): Intent = Intent(ACTION_TOGGLE_STATUS, null)
            .setClassName(appContext, NotificationIconReceiver::class.java.name)

    fun createToggleMessageIntent(contact: SelectedContact?) = Intent(ACTION_TOGGLE_MESSAGE, null)
            .setClassName(appContext, NotificationIconReceiver::class.java.name)
            .withContactExtras(contact)

    fun createOpenTalkScreenIntent(contact: SelectedContact?) = Intent(ACTION_OPEN_TALK_SCREEN, null)
            .setClassName(appContext, ProxyActivity::class.java.name)
            .withContactExtras(contact)

    /**
     * The users tab is sent under the channels-screen action with the users-screen key as an
     * extra. handleIntent therefore routes it through handleOpenChannelsScreen, and the users flag
     * reaches the settings screen only through the copied extras.
     */
    fun createNavigationIntent(notificationNavigationTabDestination: NotificationNavigationTab): Intent =
            when (notificationNavigationTabDestination) {
        NotificationNavigationTab.UsersScreen -> Intent(ACTION_OPEN_CHANNELS_SCREEN, null)
                .putExtra(ACTION_OPEN_USERS_SCREEN, true)

        NotificationNavigationTab.SubscriptionScreenTab -> Intent(ACTION_OPEN_TRIAL_SUBSCRIPTION_SCREEN, null)
                .putExtra("com.seldezo.openSubscriptionScreen", true)

        NotificationNavigationTab.ChannelsScreen -> Intent(ACTION_OPEN_CHANNELS_SCREEN, null)
                .putExtra(ACTION_OPEN_CHANNELS_SCREEN, true)
    }.setClassName(appContext, ProxyActivity::class.java.name)

    private fun handleToggleStatus() {
        // The status is 0 when the account is locked or is neither signing in nor signed in;
        // otherwise it comes from the auto-busy status.
        val status = if (!signInManager.isAccountLocked() &&
                (signInManager.isSignInInProgress() || signInManager.isSignedIn())) {
            onlineStatus.getAutoBusyStatus()
        } else {
            0
        }

        when (status) {
            // At status 0 nothing is changed, apart from resetting sign-in when the user is not
            // signed in.
            0 -> if (!signInManager.isSignedIn()) signInManager.resetSignIn()
            else -> {
                // Any non-zero status other than 2 moves to 2. Status 2 moves to 3 when auto
                // sign-in is on; otherwise it stays 2 with signOut set. For example, status 2 with
                // auto sign-in off calls setStatus(2, true).
                var newStatus = 2
                var signOut = false
                if (status == 2) {
                    if (signInManager.isAutoSignInEnabled()) {
                        newStatus = 3
                    } else {
                        signOut = true
                    }
                }
                signInManager.setStatus(newStatus, signOut)
                analyticsProvider.get().trackEvent(AnalyticsEventImpl.notificationStatus(newStatus, signOut))
                // Checked after setStatus, so a sign-out that just took effect also resets
                // sign-in.
                if (!signInManager.isSignedIn()) signInManager.resetSignIn()
            }
        }
    }

    private fun handleToggleMessage(intent: Intent) {
        val messageManager = messageManagerProvider.get()
        // A message already going out means this tap ends it; otherwise the tap starts one.
        val message = messageManager.getOutgoingMessage()
        if (message != null) {
            logger.info("Message end (notification, toggle)")
            messageManager.onDisconnect()
            return
        }

        logger.info("Message begin (notification, toggle)")
        // If the contact cannot be resolved, nothing starts, although "begin" has already been
        // logged.
        val contact = getContactFromIntent(intent) ?: return
        messageManager.startOutgoingFromButton(
            source = ActivationSource.Notification,
            button = null,
            contact = contact.contact,
            subchannel = (contact.displayTitle),
            channelUser = contact.channelUser
        )
    }

    private fun handleOpenApp(context: Context) {
        context.startActivity(uiManagerProvider.get().settingsIntent)
    }

    private fun handleOpenTalkScreen(context: Context, intent: Intent) {
        // When the user is neither signed in nor offline, no screen opens.
        if (!signInManager.isSignedIn() && !signInManager.isOffline()) {
            return
        }

        // A missing contact or inner contact skips the selection only; the settings intent below
        // is still launched.
        getContactFromIntent(intent)?.let {
            contactSelectorProvider.get().setSelectedContact(
                it.contact ?: return@let,
                it.displayTitle,
                it.channelUser,
                AppSection.PushNotification
            )
        }

        uiManagerProvider.get().settingsIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .also(context::startActivity)
    }

    private fun handleOpenTrialSubscriptionScreen(context: Context, intent: Intent) {
        // The incoming extras are copied so that the destination flag set by
        // createNavigationIntent reaches the opened screen.
        uiManagerProvider.get()
            .settingsIntent
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtras(intent)
            .also(context::startActivity)
    }

    private fun handleOpenUsersScreen(context: Context, intent: Intent) {
        uiManagerProvider.get()
                .settingsIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtras(intent)
                .also(context::startActivity)
    }

    private fun handleOpenChannelsScreen(context: Context, intent: Intent) {
        uiManagerProvider.get()
            .settingsIntent
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtras(intent)
            .also(context::startActivity)
    }

    /**
     * Extras are written only when both the SelectedContact and its contact are non-null.
     * Otherwise the intent carries none, and getContactFromIntent then looks up a null name.
     */
    private fun Intent.withContactExtras(contact: SelectedContact?): Intent {
        val actualContact = contact?.contact

        if (contact != null && actualContact != null) {
            putExtra("com.seldezo.name", actualContact.name)
            putExtra("com.seldezo.channel", actualContact.isChannel)
            putExtra("com.seldezo.subchannel", contact.displayTitle)
            putExtra("com.seldezo.channelUser", contact.channelUser?.name)
            putExtra("com.seldezo.channelUserRoles", contact.kind)
        }

        return this
    }

    private fun getContactFromIntent(intent: Intent): SelectedContact? {
        // Invokes the use case to get the active account; with no account or contact list, no
        // contact is built.
        val contactList = activeAccountProvider.get()()?.contactList ?: return null
        val name = intent.getStringExtra("com.seldezo.name")
        val isChannel = intent.getBooleanExtra("com.seldezo.channel", false)
        // A missing channel extra defaults to false, so the name is looked up as a contact, not a
        // channel.
        val contact = if (isChannel) contactList.findChannel(name)
        else contactList.findContact(name)
        if (contact == null) {
            return null
        }

        val subchannel = intent.getStringExtra("com.seldezo.subchannel")
        val channelUserId = intent.getStringExtra("com.seldezo.channelUser")
        // A missing roles extra gives 0 roles; the channel user is built even when its id extra is
        // absent.
        val channelUserRoles = intent.getIntExtra("com.seldezo.channelUserRoles", 0)
        val channelUser = ChannelUserImpl.createWithRoles(channelUserId, null, channelUserRoles)
        return SelectedContactState(contact, subchannel, channelUser)
    }

    companion object {
        /**
         * The action strings select the handler; the receiving component is chosen separately by
         * setClassName in each create method.
         */
        private const val ACTION_OPEN_APP = "com.seldezo.openApp"

        private const val ACTION_OPEN_TALK_SCREEN = "com.seldezo.openTalkScreen"

        private const val ACTION_OPEN_USERS_SCREEN = "com.seldezo.openUsersScreen"

        private const val ACTION_OPEN_TRIAL_SUBSCRIPTION_SCREEN = "com.seldezo.openTrialSubscriptionScreen"

        private const val ACTION_OPEN_CHANNELS_SCREEN = "com.seldezo.openChannelsScreen"

        /**
         * Toggles the user status.
         */
        private const val ACTION_TOGGLE_STATUS = "com.seldezo.toggleStatus"

        /**
         * Starts or stops an outgoing message.
         */
        private const val ACTION_TOGGLE_MESSAGE = "com.seldezo.toggleMessage"
    }
}
