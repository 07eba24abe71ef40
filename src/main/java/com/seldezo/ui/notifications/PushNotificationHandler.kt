/*
 * Turns incoming push payloads, delivered as Bundles, into app actions: an offline-message check
 * or keep-alive for the signed-in session, a navigation notification for trial-engagement pushes,
 * or a message notification passed to MessageNotificationManager. process() is the only entry
 * point shown; it drops the push when no client exists or sign-in mode is lockedOut, then chooses
 * between the session path and dispatchPush() by comparing the payload's "pn" with the client's
 * account. dispatchPush() routes on the "type" field to one handler per kind. Each handler checks
 * its required fields and config flags in a fixed order, logging and returning at the first one
 * that fails. resolveAccountId() picks the account every notification is filed under.
 */
package com.seldezo.ui.notifications

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.contacts.ContactCrosslink
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInMode
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.plugins.PluginRegistry
import com.seldezo.util.StringUtils
import com.seldezo.util.StringUtils.StringHelpers.stripDiacritics
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PushNotificationHandler @Inject constructor (
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val pluginRegistry: Lazy<PluginRegistry>,
    private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val configProvider: Lazy<Config>,
    private val trialEngagementPushNotificationAnalytics: TrialEngagementPushNotificationAnalytics,
    private val helperProvider: Lazy<NotificationActionHandler>,
    private val accounts: Lazy<Accounts>
) : PushNotificationProcessor {

    /**
     * Starts true and is changed only through setEnabled. It gates pushes for other accounts on
     * this device in process(), and the session path's fallback to dispatchPush when the client is
     * in startup-offline mode.
     */
    private var enabled = true

    override fun isEnabled() = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Reads the payload's "id" as a Long and falls back to 0 when it is missing or not a number.
     * For example "42" gives 42, while "42a" or no "id" gives 0.
     */
    private fun getNotificationId(params: Bundle) = params.getString("id")?.toLongOrNull() ?: 0L

    /**
     * The lockout check runs before any account matching, so a locked-out app handles no push at
     * all. Pushes with no "pn", or a "pn" matching the current account, take the session path. Any
     * other "pn" is dispatched only if that account is stored on this device and the handler is
     * enabled. Otherwise the push is dropped without a log line.
     */
    override fun process(notification: Bundle) {
        val client = ClientHolder.client ?: return
        val modes = pluginRegistry.get().activeItems.value
        val lockedOut = modes.contains(SignInMode.lockedOut)
        if (lockedOut) {
            ServiceLocator.logger.info("(PUSH) Skipping incoming push (app locked out)")
            return
        }
        val accountId = ImageUtils.emptyToNull(notification.getString("pn"))
        val account = client.account
        if (accountId == null || account.matchesAccountId(accountId)) {
            handleSessionPush(notification)
            return
        }

        // Is this account present on this device?
        if (accounts.get().findByDeviceId(accountId) != null && isEnabled()) {
            dispatchPush(notification)
        }
    }

    /**
     * Returns the stored account's customization.networkName, or null when the account is unknown
     * or has no customization. The trial-engagement handler requires this value and sends it to
     * analytics.
     */
    private fun getAccountUsername(accountId: String): String? {
        val account = accounts.get().findByDeviceId(accountId)
        return account?.customization?.networkName
    }

    /**
     * Handles pushes for the signed-in session. Type "j", type "n", or a client where
     * canUseContacts() is false go to dispatchPush only when alwaysShowContacts() is true and the
     * client is either not startup-offline or this handler is enabled. Otherwise they are dropped.
     * Every other push shows nothing: it only makes the client refresh.
     */
    private fun handleSessionPush(notification: Bundle) {
        val client = ClientHolder.client ?: return
        val pushType = ImageUtils.emptyIfNull(notification.getString("type"))
        val encrypted = pushType == "j"
        val media = pushType == "n"
        val canUseContacts = client.canUseContacts()
        if (!canUseContacts || encrypted || media) {
            val alwaysShowContacts = client.alwaysShowContacts()
            if (alwaysShowContacts && (!client.isStartupOffline || isEnabled())) {
                dispatchPush(notification)
            }
            return
        }

        // A "command" of exactly "check_user" only sends a keep-alive if needed. A missing, empty
        // or any other command triggers checkOfflineMessages().
        val type = notification.getString("command")
        if (ImageUtils.isNullOrEmpty(type) || type != "check_user") {
            client.checkOfflineMessages()
        } else {
            client.sendKeepAliveIfNeeded()
        }
    }

    /**
     * A missing "type" becomes an empty string, so it falls through to the voice handler, as any
     * unrecognised type does. Type "j" reuses the text handler with the invitation flag set.
     */
    private fun dispatchPush(notification: Bundle) {
        val pushType = ImageUtils.emptyIfNull(notification.getString("type"))
        when (pushType) {
            "j" -> handleTextPush(notification, invitedCoworkerJoined = true)
            "a" -> handleUserAlertPush(notification)
            "l" -> handleLocationPush(notification)
            "c" -> handleChannelPush(notification)
            "i" -> handleImagePush(notification)
            "t" -> handleTextPush(notification)
            "n" -> handleTrialEnagementPush(notification)
            else -> handleUserVoicePush(notification)
        }
    }

    /**
     * Each field is checked in turn: username, booleanSetting32, a resolved account, that
     * account's network name, then nav, title, body and variant. The first one missing ends
     * processing with a log line. Those checks are what make the later !! operators on dest,
     * variant and accountUserId hold.
     */
    private fun handleTrialEnagementPush(notification: Bundle) {
        val userId = notification.getString("username")
        if (ImageUtils.isNullOrEmpty(userId)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming alert for user $userId (push disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming trial engagement alert as there's no account")
            return
        }

        val accountUserId = getAccountUsername(accountId)
        if (ImageUtils.isNullOrEmpty(accountUserId)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert for user $userId (no network)")
            return
        }

        val dest = notification.getString("nav")
        if (ImageUtils.isNullOrEmpty(dest)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert for user $userId (no nav destination)")
            return
        }
        // Unrecognised destinations map to the users screen, as toNavDestination shows.
        val navDest = dest!!.toNavDestination()

        val title = notification.getString("title")
        if (ImageUtils.isNullOrEmpty(title)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert for user $userId (no title)")
            return
        }

        val body = notification.getString("body")
        if (ImageUtils.isNullOrEmpty(body)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert for user $userId (no body)")
            return
        }

        val variant = notification.getString("variant")
        if (ImageUtils.isNullOrEmpty(variant)) {
            logger.info("(PUSH) Skipping incoming trial engagement alert for user $userId (no variant)")
            return
        }

        logger.info("(PUSH) Incoming trial engagement alert for user $userId to nav $dest")

        // Read before building the intent so that the same value goes into both the intent extra
        // and the analytics event.
        val forNetworkOwner = isNetworkOwner(accountId)

        val helper = NotificationHelper.create(context, 9999, "seldezo_work_trial_engagement")
        helper.setSmallIcon2(com.seldezo.R.drawable.ic_logo_small)
            .setColor2(context.getColor(com.seldezo.core.R.color.ic_orange_light))
            .setOngoing2(false)
            .setAutoCancel2(true)

        // The intent carries the account, variant and owner flag as extras, so the screen it opens
        // can tell which account and variant the notification came from.
        val intent = helperProvider.get().createNavigationIntent(navDest)
        intent.putExtra("com.seldezo.accountId", accountId)
        intent.putExtra("com.seldezo.pushNotificationVariant", variant)
        intent.putExtra("com.seldezo.pushNotificationForNetworkOwner", forNetworkOwner)

        val flags = PendingIntent.FLAG_IMMUTABLE

        // A fresh request code from NotificationIds.nextId() keeps each PendingIntent distinct.
        // With FLAG_IMMUTABLE and no update flag, reusing a request code for an equal intent would
        // hand back the existing PendingIntent with its older extras.
        helper.setContentIntent2(
            PendingIntent.getActivity(
                context,
                NotificationIds.nextId(),
                intent,
                flags
            )
        )

        helper.setContentTitle(title)
        helper.setContentText(body)

        helper.show()

        // Called right after show(), whether or not the user ever taps the notification.
        trialEngagementPushNotificationAnalytics.trackTrialPushTapped(
            forNetworkOwner,
            variant!!,
            accountUserId!!
        )
    }

    /**
     * Unlike the other handlers, only a null username is rejected here. An empty name, after
     * stripDiacritics, passes the check. The account is resolved before booleanSetting32 is
     * checked, which is the reverse of the other handlers' order.
     */
    private fun handleUserVoicePush(notification: Bundle) {
        val fromUserId = notification.getString("username")?.stripDiacritics()
        if (fromUserId == null) {
            logger.info("(PUSH) Skipping incoming user voice (no name)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming voice from user $fromUserId (no account)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming voice from user $fromUserId (push disabled)")
            return
        }

        // When the push belongs to the signed-in account, the client is not startup-offline and
        // booleanSetting49 is on, the sender's profile opens directly and no notification is
        // posted.
        val client = ClientHolder.client
        val account = client?.account
        if (client != null &&
            account?.matchesAccountId(accountId) == true &&
            !client.isStartupOffline &&
            config.booleanSetting49.value
        ) {
            logger.info("(PUSH) Incoming voice from user $fromUserId")
            uiManagerProvider.get().openProfileByName(fromUserId)
            return
        }

        logger.info("(PUSH) Incoming audio from user $fromUserId")
        messageNotificationManagerProvider.get().updateNotification(
            NotificationItemImpl(
                1,
                null,
                getNotificationId(notification),
                null,
                ServiceLocator.localizer
            ),
            fromUserId,
            accountId
        )
    }

    /**
     * Stops at the first failure among username, booleanSetting32 and a resolved account.
     * "message" is optional and passed through as is, even when null.
     */
    private fun handleUserAlertPush(notification: Bundle) {
        val fromUserId = notification.getString("username")
        if (ImageUtils.isNullOrEmpty(fromUserId)) {
            logger.info("(PUSH) Skipping incoming user alert (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming alert for user $fromUserId (push disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming user alert as there's no account")
            return
        }

        val text = notification.getString("message")
        logger.info("(PUSH) Incoming alert from user $fromUserId")
        messageNotificationManagerProvider.get().updateNotification(
            NotificationItemImpl(
                2,
                null,
                getNotificationId(notification),
                text,
                ServiceLocator.localizer
            ),
            fromUserId!!,
            accountId
        )
    }

    /**
     * Needs both booleanSetting32 and booleanSetting84 to be on, in addition to a username and a
     * resolved account. The notification item carries no text.
     */
    private fun handleImagePush(notification: Bundle) {
        val fromUserId = notification.getString("username")
        if (ImageUtils.isNullOrEmpty(fromUserId)) {
            logger.info("(PUSH) Skipping incoming user alert (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming alert from user $fromUserId (push disabled)")
            return
        }

        val disableImages = !config.booleanSetting84.value
        if (disableImages) {
            logger.info("(PUSH) Skipping incoming alert from user $fromUserId (images disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming image from user $fromUserId (no account)")
            return
        }

        logger.info("(PUSH) Incoming image from user $fromUserId")
        messageNotificationManagerProvider.get().updateNotification(
            NotificationItemImpl(
                8,
                null,
                getNotificationId(notification),
                null,
                ServiceLocator.localizer
            ),
            fromUserId!!,
            accountId
        )
    }

    /**
     * Follows the same checks as the alert handler. The "message" text is passed to a notification
     * item with its own numeric kind.
     */
    private fun handleLocationPush(notification: Bundle) {
        val fromUserId = notification.getString("username")
        if (ImageUtils.isNullOrEmpty(fromUserId)) {
            logger.info("(PUSH) Skipping incoming user location (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming location from user $fromUserId (push disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming location from user $fromUserId (no account)")
            return
        }

        val text = notification.getString("message")
        logger.info("(PUSH) Incoming location from user $fromUserId")
        messageNotificationManagerProvider.get().updateNotification(
            NotificationItemImpl(
                512,
                null,
                getNotificationId(notification),
                text,
                ServiceLocator.localizer
            ),
            fromUserId!!,
            accountId
        )
    }
    /**
     * Notifications here are filed under the channel name, not a user. Pushes without a channel,
     * with booleanSetting32 off, or without a resolvable account are skipped.
     */
    private fun handleChannelPush(notification: Bundle) {
        val channelName = notification.getString("channel")
        if (ImageUtils.isNullOrEmpty(channelName)) {
            logger.info("(PUSH) Skipping incoming channel alert (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming alert from channel $channelName (push disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming alert from channel $channelName (no account)")
            return
        }

        val authorName = notification.getString("username")
        // An author entry is built only when "username" is present. Otherwise the notification
        // item gets a null channel user.
        val channelUser = if (!ImageUtils.isNullOrEmpty(authorName)) {
            val message = notification.getString("author_full_name")
            var originalSender: String? = null
            var crosslink: ContactCrosslink? = null
            val crosslinkName = notification.getString("crosslink")
            // The crosslink, and with it "original_sender", is read only when "crosslink" is
            // non-empty. Without it both stay null and company_name and company_logo are ignored.
            if (!ImageUtils.isNullOrEmpty(crosslinkName)) {
                crosslink = ContactCrosslink.create(
                    crosslinkName,
                    notification.getString("company_name"),
                    notification.getString("company_logo")
                )
                originalSender = notification.getString("original_sender")
            }
            ChannelUserImpl.FACTORY.createWithCrosslink(authorName, message, 0, 0, crosslink, originalSender)
        } else {
            null
        }

        val text = notification.getString("message")
        logger.info("(PUSH) Incoming alert from channel $channelName")
        messageNotificationManagerProvider.get().updateNotification(
            NotificationItemImpl(
                2,
                channelUser,
                getNotificationId(notification),
                text,
                ServiceLocator.localizer
            ),
            channelName!!,
            accountId
        )
    }

    /**
     * Picks the account a notification belongs to, in one of three cases. With no "pn", it returns
     * the signed-in account's passwordHash, or null if there is no client or the value is empty. A
     * "pn" matching the current account is returned as is. Any other "pn" is returned only if that
     * account is stored on this device, and null otherwise. A null result makes every handler skip
     * the push.
     */
    private fun resolveAccountId(notification: Bundle): String? {
        val pn = ImageUtils.emptyToNull(notification.getString("pn"))
        val client = ClientHolder.client
        if (ImageUtils.isNullOrEmpty(pn)) {
            // No account in the push: use the signed-in account
            val account = client?.account
            val default = account?.passwordHash
            return ImageUtils.emptyToNull(default)
        }

        // That's the current account
        val account = client?.account
        if (account?.matchesAccountId(pn) == true) {
            return pn
        }

        // Is this account still present on this device?
        return accounts.get().findByDeviceId(pn)?.let { pn }
    }

    /**
     * Shared by plain text pushes and type "j". Beyond the usual username, booleanSetting32 and
     * account checks, it also requires booleanSetting3 to be on.
     */
    private fun handleTextPush(notification: Bundle, invitedCoworkerJoined: Boolean = false) {
        val fromUserId = notification.getString("username")
        if (ImageUtils.isNullOrEmpty(fromUserId)) {
            logger.info("(PUSH) Skipping incoming text voice (no name)")
            return
        }

        val config = configProvider.get()
        val disablePush = !config.booleanSetting32.value
        if (disablePush) {
            logger.info("(PUSH) Skipping incoming text from user $fromUserId (push disabled)")
            return
        }

        val disableTexts = !config.booleanSetting3.value
        if (disableTexts) {
            logger.info("(PUSH) Skipping incoming text from user $fromUserId (texts disabled)")
            return
        }

        val accountId = resolveAccountId(notification)
        if (accountId == null) {
            logger.info("(PUSH) Skipping incoming text from user $fromUserId (no account)")
            return
        }

        val text = notification.getString("message")
        if (invitedCoworkerJoined) {
            logger.info("(PUSH) User $fromUserId accepted invitation")
        } else {
            logger.info("(PUSH) Incoming text from user $fromUserId")
        }

        val n = NotificationItemImpl(
            4096,
            null,
            getNotificationId(notification),
            text,
            ServiceLocator.localizer
        )
        // Invitation pushes are marked read as they are created, and ordinary texts are left
        // unread. Only the log line and this flag differ between the two cases.
        n.setRead(invitedCoworkerJoined)
        messageNotificationManagerProvider.get().updateNotification(n, fromUserId!!, accountId)
    }

    /**
     * An account not stored on this device counts as not the owner, so the intent extra and
     * analytics receive false.
     */
    private fun isNetworkOwner(accountId: String): Boolean {
        val account = accounts.get().findByDeviceId(accountId) ?: return false
        return account.contactList.isOwner()
    }

    /**
     * "iap" opens the subscription tab and "channels" opens the channels screen. "contacts" and
     * any other value, such as "settings", open the users screen.
     */
    private fun String.toNavDestination(): NotificationNavigationTab {
        return when (this) {
            "iap" -> NotificationNavigationTab.SubscriptionScreenTab
            "contacts" -> NotificationNavigationTab.UsersScreen
            "channels" -> NotificationNavigationTab.ChannelsScreen
            else -> NotificationNavigationTab.UsersScreen
        }
    }
}
