/*
 * Tracks one ContactNotifier per account, channel-or-user kind and contact name in a concurrent
 * map, and adds, updates or clears these groups as notification requests arrive. Each incoming
 * item goes through postNotification, which asks shouldSuppress whether to drop it, finds or
 * builds its group, may record the message for its account and then hands the item to the group.
 * countFlow is set to the map size after each group is added or removed. PttBus events and changes
 * to the notify-mode setting re-run the mute pass, refresh groups or refresh the sound player.
 * Sounds go through one lazily created MessageAlertPlayer, which picks an Alerter call from the
 * item's count and reads its delay and repeat limit from config.
 */
package com.seldezo.ui.notifications

import android.app.ActivityManager
import android.content.Context
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.client.core.messages.AlertTextMessage
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.Alerter
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInSource
import com.seldezo.di.MainScope
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.notifications.soundplayer.SoundAlertScheduler
import com.seldezo.util.StringUtils
import com.seldezo.util.coroutines.CoroutineScopes
import com.seldezo.utils.StringHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Most collaborators are dagger.Lazy, so each is resolved on its first get() and not at
 * construction; the init block subscribes to PttBus and to the config entry as soon as an instance
 * is built.
 */
class MessageNotifier @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val uiManager: dagger.Lazy<UiManager>,
    private val profileImageHelperFactory: Provider<ProfileImageHelper>,
    private val config: Config,
    private val logger: Logger,
    private val accounts: dagger.Lazy<Accounts>,
    private val messageManager: dagger.Lazy<MessageManager>,
    private val contactSelector: dagger.Lazy<ContactSelector>,
    private val languageManager: dagger.Lazy<LanguageManager>,
    private val displayNames: dagger.Lazy<DisplayNames>,
    private val messageNotificationHelper: dagger.Lazy<NotificationIntents>,
    @MainScope private val scope: CoroutineScope,
    pttBusProvider: dagger.Lazy<PttBus>
) : MessageNotificationManager {

    /**
     * Read by applyNotifyMode; shouldSuppress reads the same stringSetting15 through
     * ServiceLocator.config instead of this injected config.
     */
    private val notifyModeEntry: ConfigEntry<String?> = config.stringSetting15

    /**
     * Keys come from buildGroupKey; for example account "a1", a channel item and contact "Ops"
     * give "a1\nchannel\nOps".
     */
    private val notificationGroups = ConcurrentHashMap<String, ContactNotifier>()

    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            // Any change to the observed entry re-runs the mute pass as a coroutine on the
            // injected scope.
            scope.launch { applyNotifyMode() }
        }
    }

    /**
     * Filled on first use by getOrCreateSoundPlayer and reused after that.
     */
    private var soundPlayer: SoundAlertScheduler? = null

    /**
     * Maps an account id to the contact to open after a sign-in; a later item for the same account
     * replaces the earlier contact.
     */
    private val pendingSignInTargets = ConcurrentHashMap<String, String>()

    /**
     * Keeps the PttBus type-1 listener from being registered more than once; it is set once and
     * not reset.
     */
    private var signInSubscribed = false

    /**
     * Kept equal to count by setting it after each group is added or removed.
     */
    override val countFlow = MutableStateFlow(0)

    override val count
        get() = notificationGroups.size

    /**
     * Sums items, not groups: a group contributes its itemCount only when its account is found and
     * is not pending, so a group for an unknown account adds 0.
     */
    fun countUnmuted(): Int =
        notificationGroups.entries.sumOf { entry ->
            val group = entry.value
            val acc = accounts.get().findByDeviceId(group.accountId)
            if (acc != null && !acc.isPending) group.itemCount else 0
        }

    private fun refreshAll() {
        for (entry in notificationGroups.entries) {
            entry.value.update()
        }
    }

    init {
        // Event types 0 and 6 go to stopSound, 6 also re-applies the notify mode, and 7 updates
        // every group; any other type is ignored.
        pttBusProvider.get().subscribeAll(
            scope = CoroutineScopes.main(),
            callback = { event ->
                when (event.getType()) {
                    0 -> onEventStart()
                    7 -> onEventStop()
                    6 -> onEventReset()
                    else -> Unit
                }
            }
        )
        notifyModeEntry.addObserver(configObserver)
    }

    private fun onEventStart() {
        stopSound()
    }

    private fun onEventStop() {
        refreshAll()
    }

    private fun onEventReset() {
        stopSound()
        applyNotifyMode()
    }

    /**
     * Mode "none" mutes everything and "users" mutes channel groups; the comparisons ignore case,
     * so "USERS" also matches, and any other mode, null included, leaves the map untouched. With
     * "users", a channel group left with no items after removeNonAlerts is dropped, while a user
     * group is dropped only if it already had no items.
     */
    private fun applyNotifyMode() {
        val mode = notifyModeEntry.value
        val allMuted = StringHelper.compareIgnoreCaseNullSafe(mode, "none") == 0
        val channelsMuted = allMuted || StringHelper.compareIgnoreCaseNullSafe(mode, "users") == 0
        if (channelsMuted) {
            // An explicit iterator lets emptied groups be removed during the loop.
            val it = notificationGroups.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                val group: ContactNotifier = entry.value
                // channelsMuted is already true inside this block, so the test reduces to allMuted
                // or a channel group.
                if (allMuted || group.isChannel && channelsMuted) {
                    group.removeNonAlerts()
                }
                if (group.itemCount < 1) {
                    it.remove()
                }
            }
            countFlow.value = notificationGroups.size
        }
    }

    /**
     * Shared by notifyItem and updateNotification: filter the item, find or create its group,
     * record the message when it carries a principal time, then add the item to the group.
     */
    private fun postNotification(item: NotificationItem, toName: String, accountId: String) {
        val currentAccount = accounts.get().lastAccount
        // An empty id is only logged; the item still goes on and is grouped under an empty account
        // prefix.
        if (accountId.isEmpty()) {
            logger.info("(NOTIFICATION) Attempting to add a notification without an account id. Current account id is ${currentAccount.accountId}")
        }

        if (shouldSuppress(item.count, toName, item.user, accountId)) {
            return
        }
        // Unknown accounts fall back to EmptyAccount, so the display-name providers below still
        // have an account and a contact list to return.
        val account = accounts.get().findByDeviceId(accountId) ?: EmptyAccount
        val currentAccountProvider: Provider<Account> = Provider { account }
        val contactProvider: Provider<ContactList> = Provider { account.contactList }
        val factory: DefaultNotificationDisplayNameFactory = DefaultNotificationDisplayNameFactory(
            currentAccountProvider,
            contactProvider,
            displayNames.get(),
            config
        )
        val key = buildGroupKey(toName, item.user != null, accountId)
        val isIncoming = item.isIncoming
        var group: ContactNotifier? = notificationGroups[key]
        val mm = messageManager.get()
        // A group is built only once per key; later items for the same contact reuse it, and only
        // this first creation changes the count.
        if (group == null) {
            group = PendingNotification(
                toName,
                item.user != null,
                isIncoming,
                accountId,
                factory,
                mm,
                key,
                context,
                uiManager.get(),
                profileImageHelperFactory,
                NotificationFilter(ServiceLocator.config),
                uiName,
                messageNotificationHelper.get(),
                accounts
            )
            notificationGroups[key] = group
            countFlow.value = notificationGroups.size
        }
        // A zero principal time means no record is kept. Otherwise a matching current account
        // records it in its settings; for another account, a muted item queues a sign-in target
        // instead, and failing that a trial account stores the record itself.
        if (item.principalTime != 0L) {
            if (currentAccount.matchesAccountId(accountId)) {
                currentAccount.settings.addMessageRecord(toName, item.user != null, item.principalTime, item.count)
            } else if (item.isMuted) {
                pendingSignInTargets[accountId] = toName
                if (!signInSubscribed) {
                    signInSubscribed = true
                    // The single type-1 listener walks a snapshot of the pending map, so
                    // handleSignInCompleted can remove entries while the walk runs.
                    ServiceLocator.pttBus.subscribe(1) { event ->
                        pendingSignInTargets.entries.toList().forEach { handleSignInCompleted(event, it.key, it.value) }
                    }
                }
            }
            else if (account.isTrial) {
                account.addMessageRecord(toName, item.user != null, item.principalTime, item.count);
            }
        }
        // The item is added after the recording step, so the group gets it whether or not a record
        // was made.
        group.addItem(item)
    }

    /**
     * Account ids are compared ignoring case here, while notifyChannel looks up an exact key.
     */
    override fun cancelAccount(accountId: String) {
        val it = notificationGroups.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            val group: ContactNotifier = entry.value
            if (StringHelper.compareIgnoreCaseNullSafe(accountId, group.accountId) == 0) {
                group.clearAll()
                it.remove()
            }
        }
        countFlow.value = notificationGroups.size
    }

    /**
     * The key is rebuilt as postNotification builds it, so the name and account id must match
     * exactly and channel must equal the item.user != null flag used there.
     */
    override fun notifyChannel(contactName: String, channel: Boolean, accountId: String) {
        val key = buildGroupKey(contactName, channel, accountId)
        val group: ContactNotifier = notificationGroups[key] ?: return
        group.clearAll()
        notificationGroups.remove(key)
        countFlow.value = notificationGroups.size
    }

    override fun updateNotification(item: NotificationItem, contactName: String, accountId: String) {
        postNotification(item, contactName, accountId)
    }

    /**
     * Newlines keep the account, kind and name parts apart in one string key.
     */
    private fun buildGroupKey(contactName: String, channel: Boolean, accountId: String): String {
        val sb = StringBuilder()
        sb.append(ImageUtils.emptyIfNull(accountId))
        sb.append("\n")
        sb.append(if (channel) "channel" else "user")
        sb.append("\n")
        sb.append(contactName)
        return sb.toString()
    }

    /**
     * Returns early when the name is null or empty or the last account has no id; otherwise it
     * clears that contact's group under the last account.
     */
    override fun notifyContact(contact: Contact) {
        val name = contact.name ?: return
        val nonEmptyContactName = StringUtils.nullIfEmpty(name) ?: return
        val accountId = StringUtils.nullIfEmpty(accounts.get().lastAccount.accountId) ?: return
        notifyChannel(nonEmptyContactName, contact.isChannel, accountId)
    }

    /**
     * Read each time a group is created, so a changed alerts channel id reaches new groups only.
     */
    private val uiName: String
        get() = uiManager.get().alertsChannelId

    /**
     * Used for event types 0 and 6; refreshes the shared player, creating it first if none exists.
     */
    private fun stopSound() {
        val player = getOrCreateSoundPlayer()
        player.refreshAll()
    }

    /**
     * Drops items with an empty contact name, and timed items the current account's settings
     * already hold, before copying the item into a NotificationItemImpl and posting it under the
     * current account.
     */
    override fun notifyItem(item: NotificationItem, contactName: String) {
        if (contactName.isNullOrEmpty()) return
        val currentAccount = accounts.get().lastAccount

        if (item.principalTime != 0L) {
            val settings = currentAccount.settings
            if (settings.hasMessage(contactName, item.user != null, item.principalTime, item.count)) {
                return
            }
        }

        val newItem = NotificationItemImpl(
            item.count,
            item.user,
            0,
            item.sender,
            languageManager.get(),
            item.tag
        )
        newItem.setMessage(item.message)

        val accountId = ImageUtils.emptyIfNull(currentAccount.accountId)
        postNotification(newItem, contactName, accountId)
    }


    /**
     * Removes tagged items from an existing group only; an item without a tag or with no matching
     * group changes nothing, and the count is not touched even if the group becomes empty.
     */
    override fun notifyItemForAccount(
        item: NotificationItem,
        contactName: String,
        accountId: String
    ) {
        if (item.tag != null) {
            val isChannel = item.user != null
            val key = buildGroupKey(contactName, isChannel, accountId)
            val group = notificationGroups[key]
            group?.removeItemsById(item.tag ?: "")
        }
    }

    /**
     * Every group is cleared first, then the map is emptied and the count reset to zero.
     */
    override fun clearAll() {
        for (entry in notificationGroups.entries) {
            val group: ContactNotifier = entry.value
            group.clearAll()
        }
        notificationGroups.clear()
        countFlow.value = 0
    }

    override fun clear() = clearAll()

    /**
     * Updates each group whose username or account name equals name ignoring case; findByDeviceId
     * runs once per group.
     */
    override fun updateForContact(name: String) {
        for (group in notificationGroups.values) {
            val accountName = accounts.get().findByDeviceId(group.accountId)?.name
            if (StringHelper.compareIgnoreCaseNullSafe(group.username, name) == 0 ||
                StringHelper.compareIgnoreCaseNullSafe(accountName, name) == 0) {
                group.update()
            }
        }
    }

    override fun retry() = refreshAll()

    // Opens the contact once sign-in completes after an account switch to the given account
    private fun handleSignInCompleted(event: Event, accountId: String, contactName: String) {
        // Only account-switch sign-ins count, and the pending entry is removed only when the last
        // account matches, so other sign-ins leave it queued.
        if (event is SignInCompletedEvent && event.getSignInContext().method == SignInSource.ACCOUNT_SWITCH) {
            val account = accounts.get().lastAccount
            if (account.matchesAccountId(accountId)) {
                pendingSignInTargets.remove(accountId)
                // If no contact matches, the pending target is already gone and nothing is
                // selected.
                val contact = account.contactList.findContact(contactName, 0) ?: return
                contactSelector.get().setSelectedContact(contact)
            }
        }
    }

    /**
     * Inner class so it can use the outer sound player; key ties scheduling and cancelling to the
     * same group.
     */
    private inner class PendingNotification(
        contactName: String,
        private val channelFlag: Boolean,
        isIncoming: Boolean,
        accountId: String,
        factory: DefaultNotificationDisplayNameFactory,
        private val manager: MessageManager?,
        private val key: String,
        context: Context,
        uiManager: UiManager,
        profileImageHelperFactory: Provider<ProfileImageHelper>,
        filter: NotificationFilter,
        uiName: String,
        messageNotificationHelper: NotificationIntents,
        accounts: dagger.Lazy<Accounts>
    ) : ContactNotifier(
        context,
        contactName,
        channelFlag,
        isIncoming,
        accountId,
        uiManager,
        factory,
        profileImageHelperFactory,
        filter,
        uiName,
        messageNotificationHelper,
        accounts
    ) {

        override fun showNotification(notif: NotificationItem) {
            // While the message manager reports busy, no sound is scheduled for this item.
            if (manager != null && manager.isBusy()) {
                return
            }
            val player = getOrCreateSoundPlayer()
            player.schedule(key, notif, channelFlag)
        }

        override fun onClear() {
            getOrCreateSoundPlayer().cancel(key)
        }
    }

    /**
     * Creates the player on first use and returns the same instance afterwards.
     */
    private fun getOrCreateSoundPlayer(): SoundAlertScheduler {
        if (soundPlayer == null) {
            soundPlayer = createSoundPlayer()
        }
        return soundPlayer!!
    }

    private fun createSoundPlayer(): SoundAlertScheduler {
        return MessageAlertPlayer()
    }

    /**
     * Returns true to drop the item, checking in order: no client, app in foreground while
     * offline, type 2 passes, mode "users" with an author, mode "none", then other accounts pass
     * and the current account asks the client. For example, a type-2 item under mode "none" is
     * kept, because the type check comes first.
     */
    private fun shouldSuppress(
        messageType: Int,
        contactName: String,
        author: ChannelUser?,
        accountId: String?
    ): Boolean {
        val client = ClientHolder.client ?: return true

        if (isAppInForeground(context) && uiManager.get().isOffline) {
            return true
        }

        if (messageType == 2) {
            return false
        }

        val global = ServiceLocator.config
        val nm = global.stringSetting15.value

        if (author != null && StringHelper.compareIgnoreCaseNullSafe(nm, "users") == 0) {
            return true
        }

        if (StringHelper.compareIgnoreCaseNullSafe(nm, "none") == 0) {
            return true
        }

        if (StringHelper.compareIgnoreCaseNullSafe(
                accountId,
                client.account.accountId
            ) != 0
        ) {
            return false
        }

        // For the current account, an item is suppressed when no notification is needed for the contact.
        return !client.isNotificationNeeded(contactName, author != null)
    }

    private fun isAppInForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val running = am.runningAppProcesses ?: return false
        val packageName = context.packageName
        for (info in running) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                info.processName == packageName
            ) {
                return true
            }
        }
        return false
    }

    class MessageAlertPlayer : SoundAlertScheduler() {
        override fun play(item: NotificationItem, channel: Boolean) {
            val alerter = ServiceLocator.alerter
            ServiceLocator.powerManager.postNamed(
                {
                    // Values other than the five listed play no sound.
                    when (item.count) {
                        1 -> alerter.playVoiceMessageAlert(null)
                        2 -> playMessageAlert(item, channel, alerter)
                        8 -> alerter.playImageAlert(null)
                        512 -> alerter.playLocationAlert(null)
                        4096 -> if (channel) alerter.playChannelTextMessageAlert(null) else
                            alerter.playUserTextMessageAlert(null)
                        else -> Unit
                    }
                },
                "message notification alert"
            )
        }

        /**
         * Urgent text takes precedence over the channel alert, which takes precedence over the
         * user alert.
         */
        private fun playMessageAlert(item: NotificationItem, channel: Boolean, alerter: Alerter) {
            val textMessage = item.message as? AlertTextMessage
            if (textMessage != null && textMessage.isUrgent) {
                alerter.playUrgentCallAlert(null)
                return
            }
            if (channel) {
                alerter.playChannelCallAlert(null)
                return
            }
            alerter.playUserCallAlert(null)
        }

        /**
         * Only type 2 is delayed; the setting is multiplied by 1000 and clamped, for example 5
         * gives 10000 ms, 30 gives 30000 ms and 300 gives 120000 ms.
         */
        override fun getDelay(type: Int, channel: Boolean): Long {
            if (type != 2) return 0

            val s = ServiceLocator.config
            val delay = if (channel)
                s.intSetting34.value.toLong()
            else
                s.intSetting14.value.toLong()

            // Configured in seconds, clamped to the allowed range in milliseconds
            return min(MAX_DELAY_MS, max(MIN_DELAY_MS, delay * 1_000L))
        }

        /**
         * Only type 2 can repeat; a limit below 1 becomes Int.MAX_VALUE, so 0 means unlimited,
         * while 3 stays 3.
         */
        override fun getRepeatLimit(type: Int, channel: Boolean): Int {
            if (type != 2) return 1

            val s = ServiceLocator.config
            val limit = if (channel)
                s.intSetting23.value
            else
                s.intSetting4.value

            return if (limit < 1) Int.MAX_VALUE else limit
        }
    }

    companion object {
        /**
         * Bounds for getDelay: 120000 ms upper and 10000 ms lower.
         */
        private const val MAX_DELAY_MS = (2 * 60 * 1000).toLong()
        private const val MIN_DELAY_MS = (10 * 1000).toLong()
    }
}
