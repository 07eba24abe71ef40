package com.seldezo.client.core.zellonews

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.AppSection
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusController
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.messages.AudioMessagesEnabledEvents
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkCallAlert
import com.seldezo.messages.NetworkChannelAlert
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.messages.NetworkPictureSend
import com.seldezo.messages.NetworkPictureUpload
import com.seldezo.messages.NetworkPinMessageGet
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.messages.restrictions.RestrictionStatus
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolParser
import com.seldezo.plugins.PlugInMessages
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.recents.Recents
import com.seldezo.ui.SendImageParams
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Time
import dagger.Lazy
import org.json.JSONObject

// Forwards everything to the wrapped environment, except that nothing is blocked and analytics are disabled.
class NewsMessageEnvironment(private val delegate: MessageEnvironment) : MessageEnvironment {
    /**
     * Restrictions are still registered on the wrapped environment even though isBlocked here
     * ignores them.
     */
    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        delegate.addIncomingRestriction(restriction)
    }

    /**
     * Always false, whatever the message and whatever restrictions were added.
     */
    override fun isBlocked(message: Message): Boolean {
        return false
    }

    override fun getUsername(): String  = delegate.getUsername()

    override fun setUsername(name: String?) {
        delegate.setUsername(name)
    }

    override fun getRecents(): Recents  = delegate.getRecents()

    /**
     * A new no-op controller is returned on each call, so events tracked through this environment
     * are dropped and the wrapped environment's analytics is never reached.
     */
    override fun getAnalytics(): AnalyticsController {
        return AnalyticsController.AnalyticsControllerNoOp()
    }

    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        delegate.addOutgoingRestriction(restriction)
    }

    override fun createPinRequest(item: HistoryItem, contact: Contact): NetworkDialogue {
        return delegate.createPinRequest(item, contact)
    }

    override fun updateIncomingStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateIncomingStatus(id, status, retrying, error)
    }

    override fun isReadyToSend(): Boolean  = delegate.isReadyToSend()

    override fun updateDeliveryStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateDeliveryStatus(id, status, retrying, error)
    }

    override fun setContactSource(contact: Contact, source: AppSection) {
        delegate.setContactSource(contact, source)
    }

    override fun getConfig(): Config  = delegate.getConfig()

    override fun notifyUsername(value: String?) {
        delegate.notifyUsername(value)
    }

    override fun updateOutgoingStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateOutgoingStatus(id, status, retrying, error)
    }

    override fun isUserAttemptAllowed(userAttempted: Boolean): Boolean  = delegate.isUserAttemptAllowed(userAttempted)

    override fun getChannelName(channel: Channel?): String  = delegate.getChannelName(channel)

    override fun updateAudioMessages(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents) {
        delegate.updateAudioMessages(contact, forceOffline, events)
    }

    override fun getCount(channel: Boolean): Int  = delegate.getCount(channel)

    /**
     * Unlike isBlocked, the level comes from the wrapped environment, so code that checks the
     * level still sees its restrictions.
     */
    override fun getRestrictionLevel(message: Message): IncomingMessageRestriction.IncomingRestrictionLevel {
        return delegate.getRestrictionLevel(message)
    }

    override fun getUsernameCount(username: String): Int  = delegate.getUsernameCount(username)

    override fun createUserDialogue(user: User, message: String?): NetworkDialogue {
        return delegate.createUserDialogue(user, message)
    }

    override fun updateRemoteStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateRemoteStatus(id, status, retrying, error)
    }

    override fun createChannelAlert(contact: Contact, message: String?, level: Int, emergencyId: String?, uumid: String): NetworkChannelAlert {
        return delegate.createChannelAlert(contact, message, level, emergencyId, uumid)
    }

    override fun processCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        delegate.processCommand(fromPipe, parser, json, command)
    }

    override fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue {
        return delegate.createEmergencyDialogue(channel, emergencyId, start)
    }

    override fun createChannelTextMessage(channel: Channel, message: String?, historyId: String?, timestamp: Long, uumid: String): NetworkChannelTextMessage {
        return delegate.createChannelTextMessage(channel, message, historyId, timestamp, uumid)
    }

    override fun createPinMessageGet(contact: Contact, messageHash: String?): NetworkPinMessageGet {
        return delegate.createPinMessageGet(contact, messageHash)
    }

    override fun createPictureSend(contact: Contact, serverAddresses: Array<out String>?,
                                   serverId: String?, source: String?,
                                   timeSent: Long, timeTaken: Long,
                                   contentType: String?, subchannel: String?,
                                   channelUser: String?, uumid: String?,
    ): NetworkPictureSend {
        return delegate.createPictureSend(contact, serverAddresses, serverId, source, timeSent, timeTaken, contentType, subchannel, channelUser, uumid)
    }

    override fun createPictureUpload(imageBytes: ByteArray?, contentType: String?, serverAddresses: Array<out String>?, serverId: String?): NetworkPictureUpload {
        return delegate.createPictureUpload(imageBytes, contentType, serverAddresses, serverId)
    }

    override fun createGetEmergencies(channel: Channel): NetworkGetEmergencies {
        return delegate.createGetEmergencies(channel)
    }

    override fun createUnpinRequest(item: HistoryItem, contact: Contact): NetworkDialogue {
        return delegate.createUnpinRequest(item, contact)
    }

    override fun createSendLocation(contact: Contact, historyId: String?, latitude: Double, longitude: Double,
                                    reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?,
                                    uumid: String?, retry: Boolean): NetworkSendLocation {
        return delegate.createSendLocation(contact, historyId, latitude, longitude, reverseGeocodedLocation, accuracy, timestamp, emergencyId, uumid, retry)
    }

    override fun createCallAlert(contact: Contact, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkCallAlert {
        return delegate.createCallAlert(contact, message, historyId, timestamp, uumid, retrying)
    }

    override fun createUserTextMessage(user: User, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkUserTextMessage {
        return delegate.createUserTextMessage(user, message, historyId, timestamp, uumid, retrying)
    }

    override fun getAccounts(): Accounts {
        return delegate.getAccounts()
    }

    override fun isContactAvailable(contact: Contact, skipOfflineModeCheck: Boolean): Boolean  = delegate.isContactAvailable(contact, skipOfflineModeCheck)

    /**
     * Not overridden: commands can still be blocked by the wrapped environment even though
     * messages never are.
     */
    override fun isCommandBlocked(command: String, reason: String?): Boolean  = delegate.isCommandBlocked(command, reason)

    override fun isCommandBlockedByJson(command: String, json: JSONObject?): Boolean  = delegate.isCommandBlockedByJson(command, json)

    /**
     * Usernames can also still be blocked by the wrapped environment.
     */
    override fun isUsernameBlocked(name: String?): Boolean  = delegate.isUsernameBlocked(name)

    override fun updateStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateStatus(id, status, retrying, error)
    }

    override fun updateStatusByType(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean) {
        delegate.updateStatusByType(type, id, status, retrying, error)
    }

    override fun formatMessage(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String  = delegate.formatMessage(json, contact, author, fromSupernode, emergency)

    override fun onContactChanged(user: Contact?) {
        delegate.onContactChanged(user)
    }

    override fun processPipeCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        delegate.processPipeCommand(fromPipe, parser, json, command)
    }

    override fun updateHistoryItem(contact: Contact, item: HistoryItem?, type: Int, sid: String?, hid: String?, retrying: Boolean) {
        return delegate.updateHistoryItem(contact, item, type, sid, hid, retrying)
    }

    override fun handleError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean {
        return delegate.handleError(subject, error, json, retrying, command)
    }

    override fun runWhenReady(runnable: Runnable) {
        return delegate.runWhenReady(runnable)
    }

    override fun showChannelAlert(channel: Channel, message: String?, level: Int, events: CallAlertEvents?, source: ActivationSource?) {
        return delegate.showChannelAlert(channel, message, level, events, source)
    }

    override fun showEmergencyText(channel: Channel, text: String?, emergencyId: String?, source: ActivationSource?) {
        return delegate.showEmergencyText(channel, text, emergencyId, source)
    }

    override fun addPictureMessage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?,
                                   source: String?, timeTaken: Long, imageIndex: Int,
                                   totalImages: Int, contentType: String?, subchannel: String?,
                                   channelUser: ChannelUser?,
    ) {
        return delegate.addPictureMessage(contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex, totalImages, contentType, subchannel, channelUser)
    }

    override fun addLocationMessage(contact: Contact, latitude: Double, longitude: Double,
                                    reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?,
                                    events: LocationEvents?,
    ) {
        return delegate.addLocationMessage(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events)
    }

    override fun setActivationSource(contact: Contact, source: ActivationSource) {
        return delegate.setActivationSource(contact, source)
    }

    override fun addTextMessage(contact: Contact, message: String?, events: TextMessageEvents?) {
        return delegate.addTextMessage(contact, message, events)
    }

    override fun addUserAlert(user: User, message: String?, events: CallAlertEvents?, saveRecent: Boolean) {
        return delegate.addUserAlert(user, message, events, saveRecent)
    }

    override fun setKey(key: AesKey?) {
        return delegate.setKey(key)
    }

    override fun setUserGain(username: String, gain: Int) {
        return delegate.setUserGain(username, gain)
    }

    override fun parseChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: BooleanHolder): Channel {
        return delegate.parseChannel(fromPipe, parser, json, tag, signatureValid)
    }

    override fun shouldProcess(fromPipe: Boolean, parser: ProtocolParser): Boolean  = delegate.shouldProcess(fromPipe, parser)

    override fun isSignedIn(): Boolean  = delegate.isSignedIn()

    override fun isAudioEnabled(): Boolean  = delegate.isAudioEnabled()

    override fun isChannelOnline(): Boolean  = delegate.isChannelOnline()

    override fun isVoiceEnabled(): Boolean  = delegate.isVoiceEnabled()

    override fun isRecordingAllowed(): Boolean  = delegate.isRecordingAllowed()

    override fun getMaxItems(): Int  = delegate.getMaxItems()

    override fun getMaxRetryCount(): Int  = delegate.getMaxRetryCount()

    override fun isAudioMessagesEnabled(): Boolean  = delegate.isAudioMessagesEnabled()

    override fun isPlaybackEnabled(): Boolean  = delegate.isPlaybackEnabled()

    override fun getSortMode(): Int  = delegate.getSortMode()

    override fun getCurrentChannelName(): String  = delegate.getCurrentChannelName()

    override fun getSendImageParams(): SendImageParams  = delegate.getSendImageParams()

    override fun getCommandRunner(): Lazy<CommandRunner>  = delegate.getCommandRunner()

    override fun isLoggedIn(): Boolean {
        return delegate.isLoggedIn()
    }

    override fun onSessionStart() {
        delegate.onSessionStart()
    }

    override fun onSessionEnd() {
        delegate.onSessionEnd()
    }

    override fun getOnlineStatus(): OnlineStatusController = delegate.getOnlineStatus()

    override fun getRestrictions(): List<RestrictionStatus>? {
        return delegate.getRestrictions()
    }

    override fun getCallAlertFilter(): CallAlertFilter {
        return delegate.getCallAlertFilter()
    }

    override fun getPlugInMessages(): PlugInMessages  = delegate.getPlugInMessages()

    override fun isInForeground(): Boolean  = delegate.isInForeground()

    override fun isMultiAccount(): Boolean  = delegate.isMultiAccount()

    override fun getKey(): AesKey  = delegate.getKey()

    override fun getPttBus(): PttBus  = delegate.getPttBus()

    override fun getLogger(): Logger?  = delegate.getLogger()

    override fun getAccountName(): String  = delegate.getAccountName()

    override fun getSelectedContact(): SelectedContact?  = delegate.getSelectedContact()

    override fun getCrypto(): Crypto  = delegate.getCrypto()

    override fun getAlerter(): Alerter?  = delegate.getAlerter()

    override fun isActive(): Boolean  = delegate.isActive()

    override fun isPaused(): Boolean  = delegate.isPaused()

    override fun getContacts(): ContactList  = delegate.getContacts()

    override fun getMessageLimit(): Int  = delegate.getMessageLimit()

    override fun isOnline(): Boolean  = delegate.isOnline()

    override fun getTime(): Time  = delegate.getTime()

    override fun getLevel(): Int  = delegate.getLevel()

    override fun isBusy(): Boolean  = delegate.isBusy()

    override fun getHistory(): History  = delegate.getHistory()

    override fun isReady(): Boolean  = delegate.isReady()
}
