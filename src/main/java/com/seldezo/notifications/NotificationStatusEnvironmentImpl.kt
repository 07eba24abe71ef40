/*
 * Supplies notification code with app state by reading SignInManager, Config, UiManager and lazily
 * resolved services on each property access, so counts and flags are recomputed every time rather
 * than stored. The exceptions are the four PendingIntents, which are built through
 * NotificationActionHandler and kept in private fields. The launch and toggle-status intents are
 * created once, while the contact and contact-reply intents are rebuilt only when the requested
 * selection differs from the cached one. Each intent uses its own request code, 0 to 3, and the
 * same update-current and immutable flags.
 */
package com.seldezo.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.SelectedContactState
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.DisplayNames
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.platform.DeviceUtils
import com.seldezo.recents.Recents
import com.seldezo.ui.notifications.NotificationActionHandler
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

class NotificationStatusEnvironmentImpl @Inject constructor(
    @ApplicationContext override val context: Context,
    private val profileImageHelperFactory: Provider<ProfileImageHelper>,
    override val config: Config,
    override val languageManager: LanguageManager,
    override val uiManager: UiManager,
    override val signInManager: SignInManager,
    private val onlineStatus: OnlineStatusUseCase,
    private val activeAccount: GetActiveAccountUseCase,
    private val selectedContactProvider: Lazy<ContactSelector>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val messageManagerProvider: Lazy<MessageManager>,
    private val recentsProvider: Lazy<Recents>,
    private val contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,
    private val activeAccountProvider: Lazy<GetActiveAccountUseCase>,
    private val displayNamesProvider: Lazy<DisplayNames>,
    private val helper: NotificationActionHandler,
) : NotificationStatusEnvironment {

    /**
     * Lazily built PendingIntents for launch and toggle-status; once set on first access, neither
     * is ever replaced.
     */
    private var launchPendingIntent: PendingIntent? = null
    private var actionPendingIntent: PendingIntent? = null
    /**
     * The reply intent cache and the selection it targets; both are replaced together when
     * getContactReplyIntent is asked for a different selection.
     */
    private var contactPendingIntent: PendingIntent? = null
    private var contactPendingType: SelectedContact? = null
    /**
     * The open-contact intent cache and its selection, used by getContactIntent and by
     * getContactReplyIntent on API level 31 and above when not talking.
     */
    private var contactIntent: PendingIntent? = null
    private var contactIntentType: SelectedContact? = null

    override val actionIntent: PendingIntent?
        get() {
            // Built on first access as a broadcast toggle-status intent with request code 1; later
            // calls return the same instance.
            if (actionPendingIntent == null) {
                val intent: Intent = helper.createToggleStatusIntent()
                actionPendingIntent = PendingIntent.getBroadcast(context, 1, intent, pendingIntentFlags)
            }
            return actionPendingIntent
        }

    override val channelInvitationCount: Int
        get() {
            var count = 0
            // Counts only while signInManager reports offline, the session is active and contact
            // notifications are enabled. Otherwise, or when there is no active account or contact
            // list, the result is 0.
            if (signInManager.isOffline() && signInManager.isSessionActive()
                && config.notifyContacts.value
            ) {
                val account = activeAccount.invoke()
                val contacts = account?.contactList
                if (contacts != null) {
                    count = contacts.notificationCount()
                }
            }
            return count
        }

    override val pendingMessageCount: Int
        get() {
            var count = 0
            // Unlike channelInvitationCount, only the offline check gates this count; a missing
            // account or contact list still yields 0.
            if (signInManager.isOffline()) {
                val account = activeAccount.invoke()
                val contacts = account?.contactList
                if (contacts != null) {
                    count = contacts.pendingCount
                }
            }
            return count
        }

    override val networkName: String?
        get() = uiManager.sessionId

    override val isConnected: Boolean
        get() = signInManager.isAutoSignInEnabled()

    override val addressBookContactCount: Int
        get() {
            var count = 0
            // The pending notification manager is resolved only when both conditions hold, so the
            // Lazy dependency is not created otherwise.
            if (signInManager.isOffline() && config.notifyInvitations.value) {
                count = contactInvitationNotificationManagerProvider.get().contactCount
            }
            return count
        }

    override fun getContactIntent(contact: SelectedContact?): PendingIntent {
        // Reuses the cached intent when the stored selection matches the requested one under
        // isSameSelection. Otherwise it builds a new activity intent with request code 3 and
        // records a SelectedContactState copy of the selection, or null for a null contact.
        val intent = contactIntent
        if (intent != null) {
            if (SelectedContactState.isSameSelection(
                    contactIntentType,
                    contact
                )
            ) {
                return intent
            }
        }
        val i = helper.createOpenTalkScreenIntent(contact)
        // Reusing request code 3 with FLAG_UPDATE_CURRENT makes the system update the extras of an
        // existing equal PendingIntent instead of creating a second one.
        contactIntent = PendingIntent.getActivity(context, 3, i, pendingIntentFlags)
        contactIntentType = contact?.let { SelectedContactState(it.contact, it.subchannel, it.channelUser) }
        return contactIntent!!
    }

    override fun getContactReplyIntent(contact: SelectedContact?): PendingIntent {
        // On API level 31 and above, when the UI is not talking, the reply action opens an
        // activity: the launch intent for a null contact, else the cached contact intent. In every
        // other case it falls through to a broadcast toggle-message intent with request code 2.
        if (!uiManager.isTalking) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (contact == null) {
                    return launchIntent
                }
                return getContactIntent(contact)
            }
        }
        // Same caching rule as getContactIntent but with separate fields, so the broadcast cache
        // and the activity cache never overwrite each other.
        val intent = contactPendingIntent
        if (intent != null) {
            if (SelectedContactState.isSameSelection(
                    contactPendingType,
                    contact
                )
            ) {
                return intent
            }
        }
        contactPendingType = contact?.let { SelectedContactState(it.contact, it.subchannel, it.channelUser) }
        val i = helper.createToggleMessageIntent(contact)
        contactPendingIntent =
            PendingIntent.getBroadcast(context, 2, i, pendingIntentFlags)
        return contactPendingIntent!!
    }

    override val recents: Recents
        get() = recentsProvider.get()

    override val defaultProfileImage: ProfileImageHelper.ProfileImageMode?
        get() = uiManager.profileImageHelperState

    override val messageManager: MessageManager
        get() = messageManagerProvider.get()

    override val autoBusyStatus: Int
        get() {
            // Reports 0 when no session is active, without consulting the online status use case.
            return if (signInManager.isSessionActive()) {
                onlineStatus.getAutoBusyStatus()
            } else 0
        }

    override val accountName: String?
        get() {
            // Returns null only when sign-in is not in progress, not connected and not offline. In
            // any of those three states the active account's display label is returned, which may
            // itself be null.
            if (!signInManager.isSignInInProgress() && !signInManager.isConnected() && !signInManager.isOffline()) {
                return null
            }
            val account = activeAccount.invoke()
            return account?.displayLabel
        }

    override val selectedContact: SelectedContact?
        get() {
            // A locked selection from the ContactSelector wins. Otherwise the recents selection is
            // wrapped with no subchannel or channel user, and null is returned when recents has
            // none.
            val contact = selectedContactProvider.get().selectedContact
            if (contact.isLocked) {
                return contact
            }
            val contact2 = this.recents.getSelectedContact() ?: return null
            return SelectedContactState(contact2, null, null)
        }

    override fun shouldNotifyContact(contact: Contact?): Boolean {
        if (contact == null) {
            return false
        }
        // Computed up front as true when there is an incoming message from this contact whose
        // isDone flag is set; it is consulted only for online contacts of type 1 and 3.
        val incomingMessage = messageManager.getIncomingMessage()
        val contactIsRecording =
            incomingMessage != null && incomingMessage.isFromContact(contact) && incomingMessage.isDone
        // A true result requires either an active session or the offline state; outside both,
        // every contact gets false.
        if (signInManager.isSessionActive() || signInManager.isOffline()) {
            // A contact that is not online and cannot be sent to is rejected before any type
            // check.
            if (!contact.isOnline &&
                !messageEnvironmentProvider.get().canSendTo(contact, false)
            ) {
                return false
            }
            // Type 0 needs an approved user and audio recording, types 2 and 4 pass, and types 1
            // and 3 are checked only when online; unlisted types fall through to true. For
            // example, an online type 1 ChannelContact2 that is muted returns false even when
            // audio can be recorded.
            when (contact.type) {
                0 -> {
                    // The as? cast yields null for a non-UserContact, and null == false is false,
                    // so only an explicitly unapproved UserContact is rejected here.
                    if ((contact as? UserContact)?.isApproved == false) {
                        return false
                    }
                    if (!DeviceUtils.canRecordAudio()) {
                        return false
                    }
                }

                2, 4 -> {}
                1, 3 -> {
                    if (contact.isOnline) {
                        // Because && binds tighter than ||, this condition reads as a
                        // ChannelContact2 that is muted, or a ChannelContact2 that is blocked.
                        if (contact is ChannelContact2
                            && contact.isMuted
                            || contact is ChannelContact2
                            && contact.isBlocked
                        ) {
                            return false
                        }
                        if (contactIsRecording) {
                            return false
                        }
                        if (!DeviceUtils.canRecordAudio()) {
                            return false
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    override val isInForeground: Boolean
        get() = uiManager.isOffline

    override val profileImageHelperProvider: Provider<ProfileImageHelper>
        get() = profileImageHelperFactory

    override val isMessagingEnabled: Boolean
        get() = signInManager.isSignInInProgress()

    override val isSigningIn: Boolean
        get() = signInManager.isConnected()

    override val displayNames: DisplayNames
        get() = displayNamesProvider.get()

    override val unreadContactRequestCount: Int
        get() {
            // All four checks must hold; if any is false, the Lazy manager is not touched and 0 is
            // returned.
            if (signInManager.isOffline() && signInManager.isSessionActive() && config.notifyInvitations.value && config.notifyUnreadInvitations.value) {
                return contactInvitationNotificationManagerProvider.get().unreadCount
            }
            return 0
        }

    override fun shouldShowSignInHint(): Boolean {
        // Returns false whenever isInForeground is true; otherwise all four sign-in and config
        // conditions must hold.
        return if (isInForeground) {
            false
        } else !signInManager.isSignInInProgress() && !signInManager.isConnected() &&
                signInManager.isOffline() && !config.hideSignInHint.value
    }

    override val launchIntent: PendingIntent
        get() {
            // The launch target is chosen once, from isInForeground at first access: the package's
            // launch intent when true, else the handler's open-app intent. Later changes to
            // isInForeground do not rebuild it.
            if (launchPendingIntent == null) {
                val appIntent = if (isInForeground) context.packageManager.getLaunchIntentForPackage(
                    context.packageName
                ) else helper.createOpenAppIntent()
                launchPendingIntent = PendingIntent.getActivity(context, 0, appIntent, pendingIntentFlags)
            }
            return launchPendingIntent!!
        }

    /**
     * Apps targeting API level 31 and above must declare mutability, which FLAG_IMMUTABLE does.
     * FLAG_UPDATE_CURRENT lets a repeated request code with an equal intent refresh the existing
     * PendingIntent's extras.
     */
    private val pendingIntentFlags: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
