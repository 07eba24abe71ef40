/*
 * Declares what the app can do with the active account's contacts: add, open, join and remove
 * channels, moderate users in a channel, manage invitations and users, and decide which messages
 * count as missed or may notify. Channel moderation calls name the channel and the user by String,
 * while channel lifecycle calls take Channel objects. Slow operations hand back their outcome
 * through Runnables, Boolean callbacks or ChannelOperationEvents rather than return values.
 * Missed-message interceptors are added and removed through a matching pair of methods.
 */
package com.seldezo.contacts

import com.seldezo.analytics.AnalyticsEventWrapper.EventSource
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.history.HistoryItem

interface ContactManager {
    val contactAnalyticsIdUseCase: ContactAnalyticsIdUseCase
    val contactIdUseCase: ContactIdUseCase
    val isConnected: Boolean

    /**
     * The active account's contact list has loaded.
     */
    val isReady: Boolean

    fun acceptInvitation(channel: String, user: String)
    fun acceptInvitations(invitations: List<ChannelInvitationEvent>)
    /**
     * passhash may be null; source is an analytics EventSource naming where the request came from.
     */
    fun addChannel(
        name: String,
        passhash: String?,
        introPlayed: Boolean,
        source: EventSource
    )
    fun addChannelByName(name: String)
    fun addContact(contact: Contact)
    /**
     * Senders and invitation codes come as two separate lists, with no type pairing them.
     */
    fun addInvitations(senders: List<String>, invitationCodes: List<String>)
    fun addModerator(channel: String, user: String)
    fun removeModerator(channel: String, user: String)
    fun removeAdmin(channel: String, user: String)
    fun addAdmin(channel: String, user: String)
    fun addMissedMessageInterceptor(interceptor: MissedMessageInterceptor)
    fun addUsers(usernames: List<String>)
    fun blockUser(channel: String, user: String)
    /**
     * Like blockUser, but with a duration given in milliseconds as durationMs.
     */
    fun blockUserFor(channel: String, user: String, durationMs: Long)
    fun canNotifyMessage(contact: Contact, message: HistoryItem): Boolean
    fun clearContacts()
    fun hasChannels(): Boolean
    fun clearSelection()

    /**
     * The contact's recent was removed: the history the contact keeps goes with it.
     */
    fun onRecentRemoved(contact: Contact)
    fun closeChannel(channel: Channel)
    fun connectChannel(channel: Channel, silent: Boolean, log: Boolean)
    fun disconnectChannel(channel: Channel, keepSettings: Boolean, notify: Boolean)
    /**
     * password is nullable, and type is one of the four ChannelType constants.
     */
    fun createChannel(
        name: String,
        description: String,
        type: ChannelType,
        password: String?,
        events: ChannelOperationEvents
    )
    fun declineInvitations(invitations: List<ChannelInvitationEvent>)
    fun dismissChannel(channel: Channel)
    /**
     * Accepts a null messages list, yet always returns a non-null list.
     */
    fun filterMessages(contact: Contact, messages: List<HistoryItem>?): List<HistoryItem>
    fun gagUser(channel: String, user: String)
    fun isMissedMessage(contact: Contact, message: HistoryItem): Boolean
    fun isUserBlocked(username: String): Boolean
    fun isUserMuted(username: String): Boolean
    /**
     * The outcome comes back through onSuccess and onFailure rather than a return value.
     */
    fun joinChannel(channel: Channel, onSuccess: Runnable, onFailure: Runnable)
    fun kickUser(channel: String, user: String)
    fun leaveChannel(channel: Channel)
    fun muteUserFor(channel: String, user: String, durationMs: Long)
    fun openChannel(channel: Channel)
    fun openContact(contact: Contact)
    fun refreshChannels()
    /**
     * Reloads the channel's owner, moderators and administrators.
     */
    fun refreshChannel(channel: Channel)

    /**
     * Two users other than anonymous listeners are now online in the channel: its status is
     * reported at once.
     */
    fun onTwoUsersOnline(channel: Channel)
    fun requestProfile(contact: Contact)
    fun onContactListChanged()
    fun reload()
    fun removeChannel(name: String)
    fun removeChannels(channels: List<String>)
    fun removeContact(contact: Contact)
    fun remove(user: User?)
    /** Drops the invitation sent to a user who is being removed. */
    fun unlink(invite: ContactInviteCode?)
    fun removeRecords(records: List<UserInfo>)
    fun removeLinks(links: List<ContactInviteCode>)
    fun removeMissedMessageInterceptor(interceptor: MissedMessageInterceptor)
    fun removeUserByName(name: String)
    fun removeUsers(usernames: List<String>)
    /**
     * This method and requestContactState report their outcome as a Boolean passed to onResult.
     */
    fun requestContactInfo(contact: Contact, onResult: (Boolean) -> Unit)
    fun requestContactState(contact: Contact, onResult: (Boolean) -> Unit)
    fun selectChannel(channel: String)
    fun selectChannelByName(name: String)
    fun setChannelAlerts(channel: Channel, alerts: Int, onResult: (Boolean) -> Unit)
    /**
     * Shares its parameter list with toggleChannelEmergency below.
     */
    fun setChannelEmergency(channel: Channel, emergency: Boolean, fromToggleAction: Boolean)
    fun setChannelEnabled(channel: Channel, enable: Boolean)
    fun setChannelMonitoring(channel: Channel, enable: Boolean, showRecents: Boolean)
    fun setChannelMuted(channel: Channel, mute: Boolean)
    fun setChannelFavorite(channel: Channel, favorite: Boolean)
    fun setChannelPassword(channel: Channel, passhash: String?)
    fun setContactMuted(contact: Contact, mute: Boolean)
    fun setUnreadCount(code: String, count: Int)
    fun setUserAuthorized(username: String, authorized: Boolean, analyticsSource: EventSource?)
    fun setUserMuted(channel: String, user: String, mute: Boolean)
    fun toggleChannelEmergency(channel: Channel, emergency: Boolean, fromToggleAction: Boolean)
    fun trustUser(channel: String, user: String)
    fun unblockUser(channel: String, user: String)
    /**
     * Overload taking only the user, next to the channel-scoped unblockUser above.
     */
    fun unblockUser(user: String)
    fun ungagUser(channel: String, user: String)
    fun unmuteUser(channel: String, user: String)
    fun unselectChannel(channel: Channel)
    fun untrustUser(channel: String, user: String)
    /**
     * Takes setPasswordProtected and passwordProtected as two separate flags, plus a nullable
     * password; as with createChannel, results go to events.
     */
    fun updateChannel(
        name: String,
        description: String,
        type: ChannelType,
        setPasswordProtected: Boolean,
        passwordProtected: Boolean,
        password: String?,
        events: ChannelOperationEvents
    )
    /**
     * Channel names and password hashes also come as two separate lists.
     */
    fun updateChannelPasswords(channelNames: List<String>, passwordHashes: List<String>)
    fun unlockChannel(channel: Channel, passhash: String)
}
