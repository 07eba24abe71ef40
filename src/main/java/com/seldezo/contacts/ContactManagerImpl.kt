package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.core.InviteTask
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max

class ContactManagerImpl @Inject constructor(
    private val networkCoreEnvironmentProvider: dagger.Lazy<NetworkCoreEnvironment>,
    private val pttBusProvider: dagger.Lazy<PttBus>,
    private val accountsProvider: Provider<Accounts>,
    private val cryptoProvider: dagger.Lazy<Crypto>,
    private val customizationsProvider: dagger.Lazy<Customizations>,
    private val activeAccount: GetActiveAccountUseCase,
    private val config: Config,
    private val contactInvitationNotificationManagerProvider: dagger.Lazy<PendingNotificationManager>
) : ContactManager {

    /**
     * This is read from config on every access, not cached.
     */
    override val isConnected get() = config.isConnected.value

    /**
     * Guarded by its own monitor; every read iterates under that lock and calls interceptors while
     * holding it. mutableSetOf keeps insertion order, so interceptors are asked in the order
     * added, and a duplicate add is ignored.
     */
    private val missedMessageInterceptors = mutableSetOf<MissedMessageInterceptor>()

    /**
     * Crypto is fetched on first access only. Kotlin's default lazy is synchronized, so one
     * generator is built even under concurrent access.
     */
    override val contactIdUseCase: ContactIdUseCase by lazy {
        val crypto = cryptoProvider.get()
        ContactIdGenerator(crypto)
    }

    /**
     * Both providers are resolved on first access only, and the generator is built once.
     */
    override val contactAnalyticsIdUseCase: ContactAnalyticsIdUseCase by lazy {
        val crypto = cryptoProvider.get()
        val customizations = customizationsProvider.get()
        ContactAnalyticsIdGenerator(crypto, customizations)
    }

    override fun acceptInvitation(channelName: String?, userName: String?) {
        ClientHolder.client?.updateUserRole(channelName, userName)
    }

    override fun openChannel(channel: Channel) {
        ClientHolder.client?.openChannel(channel)
    }

    override fun closeChannel(channel: Channel) {
        ClientHolder.client?.postRefreshChannel(channel)
    }

    override fun gagUser(channelName: String?, userName: String?) {
        ClientHolder.client?.removeUserFromChannel(channelName, userName)
    }

    override fun trustUser(channelName: String?, userName: String?) {
        ClientHolder.client?.acceptInvitation(channelName, userName)
    }

    override fun kickUser(channelName: String?, userName: String?) {
        ClientHolder.client?.renameContact(channelName, userName)
    }

    override fun untrustUser(channelName: String?, userName: String?) {
        ClientHolder.client?.setContactNote(channelName, userName)
    }

    override fun unmuteUser(channelName: String?, userName: String?) {
        ClientHolder.client?.updateContactStatus(channelName, userName)
    }

    override fun setChannelEnabled(channel: Channel, enabled: Boolean) {
        ClientHolder.client?.setChannelState(channel, enabled)
    }

    override fun setChannelMonitoring(channel: Channel, monitoring: Boolean, showRecents: Boolean) {
        ClientHolder.client?.updateContact(channel.name, monitoring, showRecents)
    }

    override fun setChannelPassword(channel: Channel, password: String) {
        ClientHolder.client?.updateChannelKey(channel.name, password)
    }

    override fun setContactMuted(contact: Contact, muted: Boolean) {
        ClientHolder.client?.setContactFlag(contact, muted)
    }

    override fun setChannelEmergency(channel: Channel, emergency: Boolean, showRecents: Boolean) {
        ClientHolder.client?.selectChannelWithOptions(channel, emergency, showRecents)
    }

    override fun editContact(contactName: String?, contactType: String?) {
        ClientHolder.client?.editContact(contactName, contactType)
    }

    override fun ensureChannelMember(channelName: String?, userName: String?) {
        ClientHolder.client?.ensureChannelMember(channelName, userName)
    }

    override fun rejectInvitations(invitations: List<ChannelInvitationEvent>?) {
        // A null or empty list returns before the environment is touched or a task is created.
        if (invitations.isNullOrEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val task = InviteTask.invites(environment, null, invitations)
        // Captured before completion so the completion handler can tell whether the session
        // changed while the task ran.
        val sessionId = environment.getSessionId()
        task.onComplete { logIncomingInvitationFailure(task, environment, sessionId) }
    }

    override fun dismissChannel(channelName: String) {
        ClientHolder.client?.unsubscribeChannel(channelName)
    }

    private fun saveContacts() {
        networkCoreEnvironmentProvider.get().getContactStore().scheduleSave()
    }

    override fun reload() {
        ClientHolder.client?.resetMasterApp()
    }

    override fun leaveChannel(channel: Channel, channelName: String?) {
        ClientHolder.client?.signIn(channel.name, channelName)
    }

    override fun removeChannel(channelName: String) {
        ClientHolder.client?.removeContact(channelName)
    }

    override fun removeChannels(channels: List<String>) {
        ClientHolder.client?.removeChannels(channels)
    }

    override fun muteUserFor(channel: String?, contact: String?, delayMillis: Long) {
        ClientHolder.client?.handleSmartInvitation(channel, contact, delayMillis)
    }

    override fun selectChannel(channel: Channel) {
        ClientHolder.client?.selectChannel(channel)
    }

    override fun removeUser(usernames: List<String>) {
        ClientHolder.client?.postSyncContacts(usernames)
    }

    override fun addUser(userName: String) {
        ClientHolder.client?.addUser(userName)
    }

    override fun removeContact(contact: Contact) {
        ClientHolder.client?.addContactAsync(contact, null)
    }

    override fun openContact(contact: Contact) {
        // Contacts are saved only when updateWith reports a change.
        if (contact.updateWith { c, mm -> notifyMissedMessageForContact(this, contact, c, mm) })
            saveContacts()
    }

    override fun clearSelection() {
        // This works on the last account's contact list, not on the active account used elsewhere.
        // Contacts are saved only when something changed.
        if (accountsProvider.get().getLastAccount().getContactList()
                .updateWith { contact, missedMessage -> notifyMissedMessage(this, contact, missedMessage) }
        ) {
            saveContacts()
        }
    }

    override fun blockUser(channelName: String?, userName: String?) {
        ClientHolder.client?.blockUser(channelName, userName)
    }

    override fun acceptInvitation(
        channelName: String,
        allow: Boolean,
        analyticsSource: AnalyticsEventWrapper.EventSource?
    ) {
        ClientHolder.client?.setUserAuthorized(channelName, allow, null)
    }

    override fun blockUserFor(contact: String?, channel: String?, durationMillis: Long) {
        ClientHolder.client?.scheduleChannelAction(contact, channel, durationMillis)
    }

    override fun addContact(contact: Contact) {
        ClientHolder.client?.selectContact(contact)
    }

    override fun acceptInvitations(invitations: List<ChannelInvitationEvent>?) {
        if (invitations.isNullOrEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val task = InviteTask.outgoingChannelInvites(environment, null, invitations)
        // Captured before completion so the completion handler can tell whether the session
        // changed while the task ran.
        val sessionId = environment.getSessionId()
        task.onComplete { logOutgoingInvitationFailure(task, environment, sessionId) }
    }

    override fun addInvitations(
        channelName: String,
        password: String?,
        useEmptyPassword: Boolean,
        analyticsSource: AnalyticsEventWrapper.EventSource
    ) {
        ClientHolder.client?.inviteToChannel(
            channelName,
            password,
            useEmptyPassword,
            analyticsSource
        )
    }

    override fun unlockChannel(channelName: String) {
        ClientHolder.client?.onChannelSelected(channelName)
    }

    override fun acceptInvitations(ids: List<String>, statuses: List<String>) {
        ClientHolder.client?.addInvitations(ids, statuses)
    }

    override fun showChannelDetails(channel: Channel) {
        ClientHolder.client?.acceptChannelInvite(channel.name)
    }

    override fun updateChannelPasswords(passwords: List<String>) {
        ClientHolder.client?.refreshUsers(passwords)
    }

    override fun refreshChannels() {
        // The event is posted only once the active account's contact list has loaded. With no
        // account or an unloaded list, nothing is sent.
        val account = activeAccount()
        if (account?.getContactList()?.isLoaded == true) {
            PttEventSender.postEvent(
                87,
                pttBusProvider.get()
            )
        }
    }

    override fun setUnreadCount(contact: String, type: Int) {
        ClientHolder.client?.inviteUser(contact, type)
    }

    override fun createChannelWithEvents(
        channelName: String,
        key: String?,
        channelType: ChannelType,
        ownerName: String?,
        events: ChannelOperationEvents?
    ) {
        ClientHolder.client?.joinChannel(channelName, key, channelType, ownerName, events)
    }

    override fun hasChannels(): Boolean {
        // This is true only when the config flag is on and the active account's settings are
        // enabled. A missing account gives false.
        if (config.rawContactsEnabled.value) {
            val account = activeAccount()
            val settings = account?.getSettings()
            if (settings?.isEnabled == true) {
                return true
            }
        }
        return false
    }

    override fun joinChannel(channel: Channel, onJoin: Runnable?, onError: Runnable?) {
        // Without a client, onError runs synchronously and onJoin is never called.
        val client = ClientHolder.client
        if (client != null) {
            client.removeFromChannel(channel, onJoin, onError)
            return
        }
        onError?.run()
    }

    override fun setChannelMuted(channel: Channel, muted: Boolean) {
        ClientHolder.client?.setSelectedChannel(channel, muted)
    }

    override fun updateChannel(
        channelName: String,
        key: String?,
        channelType: ChannelType,
        hasKey: Boolean,
        lastKey: Boolean,
        value: String?,
        events: ChannelOperationEvents?
    ) {
        ClientHolder.client?.joinChannel(
            channelName,
            key,
            channelType,
            hasKey,
            lastKey,
            value,
            events
        )
    }

    override fun selectChannelByName(channel: Channel) {
        ClientHolder.client?.sendTextMessage(channel.name)
    }

    override fun addInvitations(items: List<String>, statuses: List<String>) {
        ClientHolder.client?.addContacts(items, statuses)
    }

    override fun dismissChannelInvite(channelName: String) {
        ClientHolder.client?.dismissChannelInvite(channelName)
    }

    override fun requestContactInfo(contact: Contact, callback: (Boolean) -> Unit) {
        val environment = networkCoreEnvironmentProvider.get()
        // When connected, the callback runs synchronously on the caller's thread. Otherwise it
        // runs later from the dispatcher, or immediately with false if the timer is off.
        if (environment.getState().isConnected) {
            return callback(true)
        }
        // Negative config values clamp to 0, so any value below 1 turns the offline check off: -5
        // gives 0 and answers false at once, while 30 posts the check.
        val timerDuration = max(0, config.rawContactsRequestOfflineLastMessageTimer.value)
        if (timerDuration < 1) {
            return callback(false)
        }
        environment.getDispatcher().post({
            notifyOfflineContactAlert(contact, environment, callback, timerDuration)
        }, "offline alert ui")
    }

    override fun requestContactState(contact: Contact, callback: (Boolean) -> Unit) {
        val environment = networkCoreEnvironmentProvider.get()
        if (environment.getState().isConnected) {
            return callback(true)
        }
        // Same clamping as the message timer: 0 or less answers false without posting.
        val timerDuration = max(0, config.rawContactsRequestOfflineLocationTimer.value)
        if (timerDuration < 1) {
            return callback(false)
        }
        environment.getDispatcher().post({
            notifyOfflineLocation(contact, environment, callback, timerDuration)
        }, "offline location ui")
    }

    override fun setChannelAlerts(
        channel: Channel,
        alerts: Int,
        onResult: ((Boolean) -> Unit)?
    ) {
        ClientHolder.client?.applyChannelValue(channel, alerts, onResult)
    }

    override fun addMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.remove(interceptor)
        }
    }

    override fun removeMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.add(interceptor)
        }
    }

    /**
     * Interceptors are notified and contacts saved only when the contact accepts the message;
     * otherwise nothing happens and false is returned.
     */
    override fun canReplyTo(contact: Contact, missedMessage: HistoryItem): Boolean {
        if (contact.acceptsMessage(missedMessage)) {
            synchronized(missedMessageInterceptors) {
                for (interceptor in missedMessageInterceptors) {
                    interceptor.onMissedMessage(contact, missedMessage)
                }
            }
            saveContacts()
            return true
        }
        return false
    }

    override fun setChannelFavorite(channel: Channel, favorite: Boolean) {
        ClientHolder.client?.postApplyChannel(channel, favorite)
    }

    override fun clearContacts() {
        if (contactInvitationNotificationManagerProvider.get().isContactRequestPending()) {
            PttEventSender.postEvent(
                87,
                pttBusProvider.get()
            )
        }
    }

    override fun isMissedMessage(contact: Contact, missedMessage: HistoryItem): Boolean {
        var missedMessageInterceptorResult = false
        // Interceptors get this fallback and may run it themselves. It is also the default outcome
        // when none of them takes the message.
        val fallback = { processMissedMessage(contact, missedMessage, this) }
        // Once an interceptor takes the message, the rest are not asked
        synchronized(missedMessageInterceptors) {
            for (interceptor in missedMessageInterceptors) {
                if (missedMessageInterceptorResult ||
                    interceptor.interceptMissedMessage(contact, missedMessage, fallback)
                ) {
                    missedMessageInterceptorResult = true
                }
            }
        }
        // An intercepted message reports false here. Otherwise the fallback decides, and it
        // notifies and saves only when contact.canReply accepts the message.
        if (missedMessageInterceptorResult) {
            return false
        } else {
            return fallback()
        }
    }

    override fun filterMessages(contact: Contact, messages: List<HistoryItem>): List<HistoryItem> {
        // The same list comes back either way. Interceptors are notified and a save is scheduled
        // only when it is non-empty.
        var result = contact.takeMessages(messages)
        if (result.isNotEmpty()) {
            synchronized(missedMessageInterceptors) {
                for (interceptor in missedMessageInterceptors) {
                    interceptor.onMissedMessages(contact, result)
                }
            }
            saveContacts()
            return result
        } else {
            return result
        }
    }

    override fun isUserBlocked(userName: String?): Boolean {
        // A name that strips to null, or no active account, counts as not blocked. The lookup uses
        // the stripped name.
        val account = StringUtils.stripDiacritics(userName) ?: return false
        val current = activeAccount() ?: return false
        // A pending account is checked against its settings; any other account is checked against
        // its contact list.
        return if (current.isPending) {
            current.getSettings().hasChannel(account)
        } else {
            current.getContactList().contains(account)
        }
    }

    override fun setUserMuted(channelName: String?, userName: String?, muted: Boolean) {
        ClientHolder.client?.updateMessage(channelName, userName, muted)
    }

    companion object {

        private fun logOutgoingInvitationFailure(
            t: InviteTask,
            environment: NetworkCoreEnvironment,
            sessionId: String
        ) {
            // The captured session id must still match and the connection must be up. Otherwise
            // nothing is logged, so results from an earlier session stay silent.
            if (!t.isFailed &&
                environment.getState().isConnected &&
                sessionId == environment.getSessionId()
            ) {
                environment.getLog().log(
                    "(SMART) Failed to remove outgoing channel invitations (${t.getErrorText()})"
                )
            }
        }

        private fun notifyOfflineContactAlert(
            contact: Contact,
            environment: NetworkCoreEnvironment,
            callback: (Boolean) -> Unit,
            timerDuration: Int
        ) {
            // Only type 0 contacts consult history; every other type falls through to the
            // connection state.
            if (contact.getType() == 0) {
                val history = environment.getHistory()
                if (history != null && !history.isLoading()) {
                    val hasRecentItems = history.hasRecentItems(2, contact, timerDuration)
                    // Connection state is read again inside the posted task because it may have
                    // changed since posting. If it reconnected, the final line answers true
                    // instead of the history result.
                    if (!environment.getState().isConnected) {
                        return callback(hasRecentItems)
                    }
                }
            }
            // Reached for contacts of type other than 0, with no history or while history is
            // loading. The answer is then just the current connection state.
            callback(environment.getState().isConnected)
        }

        private fun notifyOfflineLocation(
            contact: Contact,
            environment: NetworkCoreEnvironment,
            callback: (Boolean) -> Unit,
            timerDuration: Int
        ) {
            if (contact.getType() == 0) {
                val history = environment.getHistory()
                if (history != null && !history.isLoading()) {
                    val hasRecentItems = history.hasRecentItems(512, contact, timerDuration)
                    if (!environment.getState().isConnected) {
                        return callback(hasRecentItems)
                    }
                }
            }
            callback(environment.getState().isConnected)
        }

        private fun logIncomingInvitationFailure(
            t: InviteTask,
            environment: NetworkCoreEnvironment,
            sessionId: String
        ) {
            // The captured session id must still match and the connection must be up. Otherwise
            // nothing is logged, so results from an earlier session stay silent.
            if (!t.isFailed &&
                environment.getState().isConnected &&
                sessionId == environment.getSessionId()
            ) {
                environment.getLog().log(
                    "(SMART) Failed to remove incoming channel invitations (${t.getErrorText()})"
                )
            }
        }

        private fun notifyMissedMessage(
            contactManager: ContactManagerImpl,
            contact: Contact,
            missedMessage: HistoryItem
        ) {
            synchronized(contactManager.missedMessageInterceptors) {
                for (interceptor in contactManager.missedMessageInterceptors) {
                    interceptor.onMissedMessage(contact, missedMessage)
                }
            }
        }

        /**
         * The second contact argument is ignored; interceptors always receive the first one.
         */
        private fun notifyMissedMessageForContact(
            contactManager: ContactManagerImpl,
            contact: Contact,
            unused: Contact,
            missedMessage: HistoryItem
        ) {
            synchronized(contactManager.missedMessageInterceptors) {
                for (interceptor in contactManager.missedMessageInterceptors) {
                    interceptor.onMissedMessage(contact, missedMessage)
                }
            }
        }

        private fun processMissedMessage(
            contact: Contact,
            missedMessage: HistoryItem,
            contactManager: ContactManagerImpl
        ): Boolean {
            // Interceptors are told of the dismissal under the lock, and the save is scheduled
            // after it is released.
            if (contact.canReply(missedMessage)) {
                synchronized(contactManager.missedMessageInterceptors) {
                    for (interceptor in contactManager.missedMessageInterceptors) {
                        interceptor.onMessageDismissed(contact, missedMessage)
                    }
                }
                contactManager.saveContacts()
                return true
            }
            return false
        }
    }
}
