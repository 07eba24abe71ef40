/*
 * Implements ContactManager by forwarding most channel, contact and user operations to the
 * process-wide client held in ClientHolder, and does nothing when no client is set. Dependencies
 * arrive as dagger.Lazy or Provider, so the network environment, bus, crypto and customizations
 * are resolved only when a method first needs them. Missed-message handling runs through a set of
 * interceptors guarded by the set's own monitor. When a contact's history or message state
 * changes, the contact list is saved through saveContacts. Invitation batches capture the network
 * id before they start, so their completion callbacks can tell whether the session changed
 * meanwhile.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.core.InvitationBatch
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

/**
 * Each dagger.Lazy dependency is created on its first get() and reused after that. Accounts comes
 * through a Provider, and get() is called again on every use. Config and GetActiveAccountUseCase
 * are injected directly and queried on each call, so these properties reflect the current setting
 * or account rather than a snapshot.
 */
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
     * Read from config on every access. Nothing in this class tracks the connection itself.
     */
    override val isConnected get() = config.booleanSetting4.value

    /**
     * True only when there is an active account whose contact list reports loaded. A null account
     * or null list gives false.
     */
    override val isReady get() = activeAccount()?.contactList?.isLoaded == true

    /**
     * Every read and write of this set synchronizes on the set itself, including the companion
     * helpers that reach it through a ContactManagerImpl reference. Because it is a set,
     * registering an equal interceptor twice keeps one entry.
     */
    private val missedMessageInterceptors = mutableSetOf<MissedMessageInterceptor>()

    /**
     * Built on first access from the lazily resolved Crypto. Later accesses return the same
     * generator, and Kotlin's default lazy makes that first initialization synchronized.
     */
    override val contactIdUseCase: ContactIdUseCase by lazy {
        val crypto = cryptoProvider.get()
        ContactIdGenerator(crypto)
    }

    /**
     * Like contactIdUseCase, but the generator also needs Customizations, which is resolved at the
     * same first access.
     */
    override val contactAnalyticsIdUseCase: ContactAnalyticsIdUseCase by lazy {
        val crypto = cryptoProvider.get()
        val customizations = customizationsProvider.get()
        ContactAnalyticsIdGenerator(crypto, customizations)
    }

    override fun acceptInvitation(channel: String, user: String) {
        ClientHolder.client?.acceptChannelInvite(channel)
    }

    override fun openChannel(channel: Channel) {
        ClientHolder.client?.openChannel(channel)
    }

    /**
     * Closing goes through the client's connectChannel overload that takes the Channel object,
     * with both flags false. setChannelEnabled uses the same overload with its own flag values.
     */
    override fun closeChannel(channel: Channel) {
        ClientHolder.client?.connectChannel(channel, false, false)
    }

    /**
     * Passes the channel name with a null passhash. setChannelPassword and unlockChannel use the
     * same call with a hash and the last flag true.
     */
    override fun connectChannel(channel: Channel, silent: Boolean, log: Boolean) {
        ClientHolder.client?.connectChannel(channel.name, null, silent, log)
    }

    override fun disconnectChannel(channel: Channel, keepSettings: Boolean, notify: Boolean) {
        ClientHolder.client?.disconnectChannel(channel, keepSettings, notify)
    }

    override fun gagUser(channel: String, user: String) {
        ClientHolder.client?.handleSmartInvitation(channel, user, 0L)
    }

    override fun ungagUser(channel: String, user: String) {
        ClientHolder.client?.editContact(channel, user)
    }

    override fun trustUser(channel: String, user: String) {
        ClientHolder.client?.ensureChannelMember(channel, user)
    }

    override fun kickUser(channel: String, user: String) {
        ClientHolder.client?.updateUserRole(channel, user)
    }

    override fun untrustUser(channel: String, user: String) {
        ClientHolder.client?.setContactStatus(channel, user)
    }

    override fun unmuteUser(channel: String, user: String) {
        ClientHolder.client?.setChannelFlag(channel, user, false)
    }

    override fun addModerator(channel: String, user: String) {
        ClientHolder.client?.acceptInvitation(channel, user)
    }

    override fun removeModerator(channel: String, user: String) {
        ClientHolder.client?.setContactNote(channel, user)
    }

    override fun removeAdmin(channel: String, user: String) {
        ClientHolder.client?.removeAdministrator(channel, user)
    }

    override fun addAdmin(channel: String, user: String) {
        ClientHolder.client?.addAdministratorAsync(channel, user)
    }

    override fun setChannelEnabled(channel: Channel, enable: Boolean) {
        ClientHolder.client?.connectChannel(channel, enable, true)
    }

    override fun setChannelMonitoring(channel: Channel, enable: Boolean, showRecents: Boolean) {
        ClientHolder.client?.connectChannel(channel.name, null, false, false)
    }

    override fun setChannelPassword(channel: Channel, passhash: String?) {
        ClientHolder.client?.connectChannel(channel.name, passhash, false, true)
    }

    override fun setContactMuted(contact: Contact, mute: Boolean) {
        ClientHolder.client?.postApplyContact(contact, mute)
    }

    override fun setChannelEmergency(channel: Channel, emergency: Boolean, fromToggleAction: Boolean) {
        ClientHolder.client?.setChannelFlag(channel, emergency)
    }

    override fun toggleChannelEmergency(channel: Channel, emergency: Boolean, fromToggleAction: Boolean) {
        ClientHolder.client?.setChannelFlag(channel, emergency)
    }

    override fun declineInvitations(invitations: List<ChannelInvitationEvent>) {
        // An empty list returns before the environment is touched or a task is created.
        if (invitations.isEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val task = InvitationBatch.invites(environment, null, invitations)
        // The network id is read before the task starts, so the completion callback can compare it
        // and stay silent if the session changed while the batch ran.
        val sessionId = environment.getNetworkId()
        task.start { logIncomingInvitationFailure(task, environment, sessionId) }
    }

    override fun dismissChannel(channel: Channel) {
        ClientHolder.client?.unsubscribeChannel(channel.name)
    }

    override fun requestProfile(contact: Contact) {
        ClientHolder.client?.requestProfile(contact)
    }

    /**
     * Any change to the contact list is persisted immediately through saveContacts.
     */
    override fun onContactListChanged() = saveContacts()

    /**
     * Saves the contact list of the environment's account. activeAccount() and
     * Accounts.lastAccount are not consulted here.
     */
    private fun saveContacts() {
        networkCoreEnvironmentProvider.get().account.contactList.save()
    }

    override fun reload() {
        ClientHolder.client?.refreshContacts()
    }

    override fun leaveChannel(channel: Channel) {
        ClientHolder.client?.disconnectChannel(channel, false, true)
    }

    override fun removeChannel(name: String) {
        ClientHolder.client?.removeContact(name)
    }

    override fun removeChannels(channels: List<String>) {
        ClientHolder.client?.removeChannels(channels)
    }

    override fun muteUserFor(channel: String, user: String, durationMs: Long) {
        ClientHolder.client?.handleSmartInvitation(channel, user, durationMs)
    }

    override fun selectChannel(channel: String) {
        ClientHolder.client?.onChannelSelected(channel)
    }

    override fun unselectChannel(channel: Channel) {
        ClientHolder.client?.clearSelectedContact(channel)
    }

    override fun removeUserByName(name: String) {
        ClientHolder.client?.postSyncContacts(listOf(name))
    }

    override fun removeUsers(usernames: List<String>) {
        ClientHolder.client?.postSyncContacts(usernames)
    }

    override fun addUsers(usernames: List<String>) {
        ClientHolder.client?.addContacts(usernames, emptyList())
    }

    override fun addContact(contact: Contact) {
        ClientHolder.client?.addContactAsync(contact, null)
    }

    override fun removeContact(contact: Contact) {
        ClientHolder.client?.removeContactAsync(contact.name)
    }

    /**
     * Marks the user as being deleted until the server confirms the removal; null does nothing.
     */
    override fun remove(user: User?) {
        user?.isDeleting = true
    }

    /**
     * Wraps the single invite in a one-element list for removeLinks. A null invite does nothing,
     * and so does a missing client or contacts provider.
     */
    override fun unlink(invite: ContactInviteCode?) {
        invite?.let { removeLinks(listOf(it)) }
    }

    override fun removeRecords(records: List<UserInfo>) {
        ClientHolder.client?.contactsProvider?.removeRecords(records)
    }

    override fun removeLinks(links: List<ContactInviteCode>) {
        ClientHolder.client?.contactsProvider?.removeLinks(links)
    }

    /**
     * Each missed message reported by clearHistory goes to the interceptors through
     * notifyMissedMessageForContact, which always reports the contact this method was called with.
     */
    override fun openContact(contact: Contact) {
        // Contacts are saved only when clearing the history reports a change.
        if (contact.clearHistory { c, mm -> notifyMissedMessageForContact(this, contact, c, mm) })
            saveContacts()
    }

    override fun clearSelection() {
        // clearHistory sits on the left of the ||, so it runs for every contact even after an
        // earlier one reported a change. Swapping the operands would short-circuit and leave later
        // histories uncleared. The list comes from Accounts.lastAccount, not from activeAccount().
        if (accountsProvider.get().lastAccount.contactList.fold(false) { contact, changed ->
                contact.clearHistory { c, missedMessage -> notifyMissedMessage(this, c, missedMessage) } || changed
            }
        ) {
            saveContacts()
        }
    }

    /**
     * Same single-contact clearing as openContact, except that interceptors receive the contact
     * handed back by clearHistory's callback.
     */
    override fun onRecentRemoved(contact: Contact) {
        if (contact.clearHistory { c, missedMessage -> notifyMissedMessage(this, c, missedMessage) }) {
            saveContacts()
        }
    }

    override fun blockUser(channel: String, user: String) {
        ClientHolder.client?.applyUserAction(channel, user, 0L)
    }

    override fun unblockUser(channel: String, user: String) {
        ClientHolder.client?.renameContact(channel, user)
    }

    override fun unblockUser(user: String) {
        ClientHolder.client?.unblockUserAsync(user)
    }

    override fun setUserAuthorized(
        username: String,
        authorized: Boolean,
        analyticsSource: AnalyticsEventWrapper.EventSource?
    ) {
        // Forwards the username with a null second argument and false, together with the caller's
        // authorized flag and analytics source.
        ClientHolder.client?.addContact(username, null, false, authorized, analyticsSource)
    }

    override fun blockUserFor(channel: String, user: String, durationMs: Long) {
        ClientHolder.client?.applyUserAction(channel, user, durationMs)
    }

    /**
     * Mirrors declineInvitations, but builds the batch with outgoingChannelInvites and logs
     * failures as outgoing. An empty list returns before the environment is resolved.
     */
    override fun acceptInvitations(invitations: List<ChannelInvitationEvent>) {
        if (invitations.isEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val task = InvitationBatch.outgoingChannelInvites(environment, null, invitations)
        val sessionId = environment.getNetworkId()
        task.start { logOutgoingInvitationFailure(task, environment, sessionId) }
    }

    override fun addChannel(
        name: String,
        passhash: String?,
        introPlayed: Boolean,
        source: AnalyticsEventWrapper.EventSource
    ) {
        // The client's add of invited channels: a channel not in the list yet is added (and joined at the server),
        // a listed one is connected with the hash.
        ClientHolder.client?.sendInvitations(arrayOf(com.seldezo.client.core.invitations.ChannelInfo(name, passhash)), introPlayed, source)
    }

    override fun addChannelByName(name: String) {
        ClientHolder.client?.addChannel(name, true)
    }

    override fun unlockChannel(channel: Channel, passhash: String) {
        ClientHolder.client?.connectChannel(channel.name, passhash, false, true)
    }

    override fun updateChannelPasswords(channelNames: List<String>, passwordHashes: List<String>) {
        ClientHolder.client?.refreshUsers(channelNames)
    }

    override fun refreshChannel(channel: Channel) {
        ClientHolder.client?.postRefreshChannel(channel)
    }

    /**
     * Goes to the network environment rather than the client, so it runs even when ClientHolder
     * has no client.
     */
    override fun onTwoUsersOnline(channel: Channel) {
        networkCoreEnvironmentProvider.get().onContactStatus(true, channel)
    }

    override fun refreshChannels() {
        val account = activeAccount()
        if (account?.contactList?.isLoaded == true) {
            // Event 87 is posted to the bus only under the same loaded-contact-list condition that
            // isReady checks. Otherwise nothing is sent.
            PttEventSender.postEvent(
                87,
                pttBusProvider.get()
            )
        }
    }

    override fun setUnreadCount(code: String, count: Int) {
        ClientHolder.client?.inviteUser(code, count)
    }

    override fun createChannel(
        name: String,
        description: String,
        type: ChannelType,
        password: String?,
        events: ChannelOperationEvents
    ) {
        ClientHolder.client?.createChannel(name, password, type, description, events)
    }

    /**
     * Both conditions are needed: config setting 115 must be on and the active account's settings
     * must report enabled. A null account or null settings gives false.
     */
    override fun hasChannels(): Boolean {
        if (config.booleanSetting115.value) {
            val account = activeAccount()
            val settings = account?.settings
            if (settings?.isEnabled == true) {
                return true
            }
        }
        return false
    }

    override fun joinChannel(channel: Channel, onSuccess: Runnable, onFailure: Runnable) {
        // Without a client, onFailure runs synchronously and onSuccess is never called.
        val client = ClientHolder.client
        if (client != null) {
            // The client now owns both callbacks and decides which one runs. Returning here keeps
            // onFailure from also running synchronously.
            client.removeFromChannel(channel, onSuccess, onFailure)
            return
        }
        onFailure.run()
    }

    override fun setChannelMuted(channel: Channel, mute: Boolean) {
        ClientHolder.client?.setSelectedChannel(channel, mute)
    }

    override fun setChannelFavorite(channel: Channel, favorite: Boolean) {
        ClientHolder.client?.postApplyChannel(channel, favorite)
    }

    override fun updateChannel(
        name: String,
        description: String,
        type: ChannelType,
        setPasswordProtected: Boolean,
        passwordProtected: Boolean,
        password: String?,
        events: ChannelOperationEvents
    ) {
        // All seven arguments are passed on in the same order to the client's joinChannel.
        ClientHolder.client?.joinChannel(
            name,
            description,
            type,
            setPasswordProtected,
            passwordProtected,
            password,
            events
        )
    }

    override fun selectChannelByName(name: String) {
        ClientHolder.client?.postConnectChannel(name)
    }

    override fun addInvitations(senders: List<String>, invitationCodes: List<String>) {
        ClientHolder.client?.addInvitations(senders, invitationCodes)
    }

    /**
     * The callback may run synchronously or later. If the user is signed in, it gets true at once.
     * If the timer is disabled, it gets false at once. Otherwise it runs from a task posted to the
     * power manager. Callers must handle both cases.
     */
    override fun requestContactInfo(contact: Contact, callback: (Boolean) -> Unit) {
        val environment = networkCoreEnvironmentProvider.get()
        if (environment.getSignInManager().isSignedIn()) {
            return callback(true)
        }
        // Negative settings are clamped to zero, so both 0 and -5 give timerDuration 0 and an
        // immediate false. A setting of 30 posts the check with 30 as the window for
        // hasRecentItems.
        val timerDuration = max(0, config.intSetting7.value)
        if (timerDuration < 1) {
            return callback(false)
        }
        environment.powerManager.postNamed({
            notifyOfflineContactAlert(contact, environment, callback, timerDuration)
        }, "offline alert ui")
    }

    /**
     * Follows the same three-way flow as requestContactInfo, using config setting 33 and
     * notifyOfflineLocation.
     */
    override fun requestContactState(contact: Contact, callback: (Boolean) -> Unit) {
        val environment = networkCoreEnvironmentProvider.get()
        if (environment.getSignInManager().isSignedIn()) {
            return callback(true)
        }
        val timerDuration = max(0, config.intSetting33.value)
        if (timerDuration < 1) {
            return callback(false)
        }
        environment.powerManager.postNamed({
            notifyOfflineLocation(contact, environment, callback, timerDuration)
        }, "offline location ui")
    }

    override fun setChannelAlerts(
        channel: Channel,
        alerts: Int,
        onResult: (Boolean) -> Unit
    ) {
        // Without a client, nothing is forwarded and onResult is never invoked, so callers waiting
        // on it get no answer.
        ClientHolder.client?.applyChannelValue(channel, alerts, onResult)
    }

    override fun addMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.add(interceptor)
        }
    }

    override fun removeMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.remove(interceptor)
        }
    }

    /**
     * The interceptors are notified only when the contact accepts the message. Saving happens
     * after the lock is released and before true is returned. A rejected message changes nothing
     * and returns false.
     */
    override fun canNotifyMessage(contact: Contact, missedMessage: HistoryItem): Boolean {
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

    override fun clearContacts() {
        // Event 87 is posted only when resetContactsFlag() returns true, so a call that resets
        // nothing sends no event.
        if (contactInvitationNotificationManagerProvider.get().resetContactsFlag()) {
            PttEventSender.postEvent(
                87,
                pttBusProvider.get()
            )
        }
    }

    /**
     * Returns false when an interceptor claims the message. Otherwise it returns what
     * processMissedMessage returns. Each interceptor also receives the fallback and may run it
     * itself. Because JVM monitors are reentrant, the nested synchronized in processMissedMessage
     * does not block the same thread.
     */
    override fun isMissedMessage(contact: Contact, missedMessage: HistoryItem): Boolean {
        var missedMessageInterceptorResult = false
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
        if (missedMessageInterceptorResult) {
            return false
        } else {
            return fallback()
        }
    }

    override fun filterMessages(contact: Contact, messages: List<HistoryItem>?): List<HistoryItem> {
        // A null list is treated as empty. Interceptors get the whole filtered list in one
        // onMissedMessages call, and the contacts are saved only when that list is non-empty.
        var result = contact.takeMessages(messages.orEmpty())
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

    /**
     * The name is lowercased before the lookup, so "Alice" is checked as "alice". A null result
     * from toLowerCase or no active account gives false. For a pending account,
     * settings.hasChannel is checked. Otherwise the contact list is.
     */
    override fun isUserBlocked(userName: String): Boolean {
        val account = StringUtils.toLowerCase(userName) ?: return false
        val current = activeAccount() ?: return false
        return if (current.isPending) {
            current.settings.hasChannel(account)
        } else {
            current.contactList.contains(account)
        }
    }

    /**
     * Falls back to false when there is no client or the client has no contacts provider.
     */
    override fun isUserMuted(username: String): Boolean =
        ClientHolder.client?.contactsProvider?.isUserMuted(username) ?: false

    override fun setUserMuted(channel: String, user: String, mute: Boolean) {
        ClientHolder.client?.setChannelFlag(channel, user, mute)
    }

    companion object {

        /**
         * A warning is logged only when all three hold: the batch failed, the user is still signed
         * in, and getNetworkId() equals the id captured before start. A different id now means
         * nothing is logged. If both ids are null, they compare equal.
         */
        private fun logOutgoingInvitationFailure(
            t: InvitationBatch,
            environment: NetworkCoreEnvironment,
            sessionId: String?
        ) {
            if (!t.isSuccessful &&
                environment.getSignInManager().isSignedIn() &&
                sessionId == environment.getNetworkId()
            ) {
                environment.logger.warn(
                    "(SMART) Failed to remove outgoing channel invitations (${t.error})"
                )
            }
        }

        /**
         * Runs from the power manager task, so sign-in is checked again here. For a contact whose
         * getType() returns 0, with history present and not loading, the result is
         * hasRecentItems(2, contact, timerDuration) while still signed out. In every other case,
         * including a sign-in in the meantime, the callback gets the current sign-in state. For
         * example, a signed-out user with history still loading gets false.
         */
        private fun notifyOfflineContactAlert(
            contact: Contact,
            environment: NetworkCoreEnvironment,
            callback: (Boolean) -> Unit,
            timerDuration: Int
        ) {
            if (contact.getType() == 0) {
                val history = environment.history
                if (history != null && !history.isLoading()) {
                    val hasRecentItems = history.hasRecentItems(2, contact, timerDuration)
                    if (!environment.getSignInManager().isSignedIn()) {
                        return callback(hasRecentItems)
                    }
                }
            }
            callback(environment.getSignInManager().isSignedIn())
        }

        /**
         * Same decision as notifyOfflineContactAlert, except that recent items are checked with
         * 512 instead of 2.
         */
        private fun notifyOfflineLocation(
            contact: Contact,
            environment: NetworkCoreEnvironment,
            callback: (Boolean) -> Unit,
            timerDuration: Int
        ) {
            if (contact.getType() == 0) {
                val history = environment.history
                if (history != null && !history.isLoading()) {
                    val hasRecentItems = history.hasRecentItems(512, contact, timerDuration)
                    if (!environment.getSignInManager().isSignedIn()) {
                        return callback(hasRecentItems)
                    }
                }
            }
            callback(environment.getSignInManager().isSignedIn())
        }

        /**
         * Same three conditions as logOutgoingInvitationFailure, with the warning text naming
         * incoming invitations.
         */
        private fun logIncomingInvitationFailure(
            t: InvitationBatch,
            environment: NetworkCoreEnvironment,
            sessionId: String?
        ) {
            if (!t.isSuccessful &&
                environment.getSignInManager().isSignedIn() &&
                sessionId == environment.getNetworkId()
            ) {
                environment.logger.warn(
                    "(SMART) Failed to remove incoming channel invitations (${t.error})"
                )
            }
        }

        /**
         * Reports the contact passed in by clearHistory's callback to each registered interceptor,
         * under the set's lock.
         */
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
         * Reports the first contact argument, which openContact supplies as the contact it was
         * called with. The third argument is not passed on.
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

        /**
         * Runs as the fallback of isMissedMessage, either directly or from an interceptor. When
         * the contact can reply, every interceptor gets onMessageDismissed, the contacts are
         * saved, and true is returned. Otherwise nothing changes and false is returned.
         */
        private fun processMissedMessage(
            contact: Contact,
            missedMessage: HistoryItem,
            contactManager: ContactManagerImpl
        ): Boolean {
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
