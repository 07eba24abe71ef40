package com.seldezo.messages

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.AppSection
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.messages.restrictions.RestrictionStatus
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolParser
import com.seldezo.plugins.PlugInMessages
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.recents.Recents
import com.seldezo.ui.SendImageParams
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Time
import org.json.JSONObject

/**
 * Kotlin overrides inherit default arguments and cannot redeclare them, so the defaults below hold
 * for every implementation.
 */
interface MessageEnvironment : SessionEnvironment
{
	fun getConfig(): Config

	fun getHistory(): History

	fun getAlerter(): Alerter

	// Incoming and outgoing restrictions are registered through separate methods.
	fun addIncomingRestriction(restriction: IncomingMessageRestriction)
	fun addOutgoingRestriction(restriction: OutgoingMessageRestriction)
	fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean
	fun checkIncomingRestriction(message: Message): IncomingMessageRestriction.IncomingRestrictionLevel
	// The result is nullable, so callers must handle a missing channel.
	fun createChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: BooleanHolder): Channel?
	fun createCallAlert(contact: Contact, message: String, historyId: String, timestamp: Long, uumid: String, retrying: Boolean): NetworkCallAlert
	fun createChannelAlert(contact: Contact, message: String, level: Int, emergencyId: String, uumid: String): NetworkChannelAlert
	fun createChannelTextMessage(channel: Channel, message: String, historyId: String, timestamp: Long, uumid: String): NetworkChannelTextMessage
	fun createGetEmergencies(channel: Channel): NetworkGetEmergencies
	// serverAddresses, subchannel, channelUser and uumid are nullable; serverId, source and
	// contentType are required.
	fun createPictureSend(contact: Contact, serverAddresses: Array<String>?, serverId: String, source: String, timeSent: Long, timeTaken: Long, contentType: String, subchannel: String?, channelUser: String?, uumid: String?): NetworkPictureSend
	// serverAddresses and serverId both default to null, so callers may omit them.
	fun createImageUploadNetworkCommand(imageBytes: ByteArray, contentType: String, serverAddresses: Array<String>? = null, serverId: String? = null): NetworkPictureUpload
	fun createPinMessageGet(contact: Contact, messageHash: String): NetworkPinMessageGet
	// historyId, reverseGeocodedLocation, emergencyId and uumid are all nullable.
	fun createSendLocation(contact: Contact, historyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?, uumid: String?, retry: Boolean): NetworkSendLocation
	// user may be null here, unlike createUserDialogue, which needs a User.
	fun createUserTextMessage(user: User?, message: String, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkUserTextMessage
	fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue
	fun createUserDialogue(user: User, message: String): NetworkDialogue
	fun createPinRequest(item: HistoryItem, contact: Contact): NetworkDialogue
	fun createUnpinRequest(item: HistoryItem, contact: Contact): NetworkDialogue
	fun formatMessage(json: JSONObject, contact: Contact, author: ChannelUser, fromSupernode: Boolean, emergency: Emergency): String
	// Shares its parameter list with notifyStarted, notifyFinished, notifyFailed, notifyRetrying
	// and notifyCompleted.
	fun setItemStatus(type: Int, id: String, status: String, retrying: Boolean, error: Boolean)
	// channel, events and source may all be null.
	fun sendChannelAlert(channel: Channel?, message: String, level: Int, events: CallAlertEvents?, source: ActivationSource?)
	fun sendChannelAlertEmergency(channel: Channel, text: String?, emergencyId: String?, source: ActivationSource?)
	// Unlike sendChannelAlert, source is non-null here.
	fun sendChannelText(channel: Channel?, text: String, emergencyId: String, source: ActivationSource)
	fun notifyContact(user: Contact)
	// contact, reverseGeocodedLocation, emergencyId and events may all be null.
	fun sendLocation(contact: Contact?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, events: LocationEvents?)
	fun sendFromSection(contact: Contact, source: AppSection)
	fun sendHistoryItem(contact: Contact, item: HistoryItem, type: Int, sid: String, hid: String, retrying: Boolean)
	fun sendFromButton(contact: Contact, source: ActivationSource)
	fun sendSos(contact: Contact, source: ActivationSource)
	fun sendText(contact: Contact, message: String, events: TextMessageEvents?)
	// Returns nothing; the result arrives through events.onAudioMessagesEnabled.
	fun checkAudioMessagesEnabled(contact: Contact?, forceOffline: Boolean, events: AudioMessagesEnabledEvents)
	fun sendImage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long, imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?)
	// saveRecent defaults to true, so callers must pass false explicitly to skip it.
	fun sendUserAlert(user: User, message: String, events: CallAlertEvents, saveRecent: Boolean = true)
	fun setKey(key: AesKey)
	// Paired with getUserGain; both are keyed by username.
	fun setUserGain(username: String, gain: Int)
	fun getUserGain(username: String): Int

	fun getRetryCount(): Int
	fun handleCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
	fun handleError(subject: Contact, error: String, json: JSONObject, retrying: Boolean, command: String): Boolean
	fun hasContact(name: String): Boolean
	fun failCommand(command: String, reason: String): Boolean
	fun sendCommand(command: String, json: JSONObject): Boolean
	fun tryConnect(userAttempted: Boolean): Boolean
	fun runWhenReady(runnable: Runnable)
	fun notifyStarted(id: String, status: String, retrying: Boolean, error: Boolean)
	fun handlePacket(fromPipe: Boolean, parser: ProtocolParser): Boolean
	fun getSignalLevel(channel: Boolean): Int
	fun getChannelName(channel: Channel?): String
	fun handleCommandResult(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
	fun isMessageHandled(message: Message?): Boolean
	fun stopSession(error: String)
	fun removeContact(name: String?)
	fun notifyFinished(id: String, status: String, retrying: Boolean, error: Boolean)
	fun notifyFailed(id: String, status: String, retrying: Boolean, error: Boolean)
	fun notifyRetrying(id: String, status: String, retrying: Boolean, error: Boolean)
	fun notifyCompleted(id: String, status: String, retrying: Boolean, error: Boolean)

	fun isRecordingAllowed(): Boolean
	fun isPlaybackAllowed(): Boolean
	fun isMessageQueueEmpty(): Boolean
	fun isAgcEnabled(): Boolean
	fun getCodecId(): Int
	fun getBitrate(): Int
	fun isSecureMode(): Boolean
	fun isSendingPaused(): Boolean
	fun getPacketSize(): Int
	fun getDeviceId(): String
	fun getSendImageParams(): SendImageParams
	fun isVoiceEnabled(): Boolean
	fun resumeRecording()
	fun pauseRecording()
	fun getRestrictionStatuses(): List<RestrictionStatus>
	fun getCallAlertFilter(): CallAlertFilter
	fun getPlugInMessages(): PlugInMessages
	fun isEncryptionEnabled(): Boolean
	fun isDirectModeAllowed(): Boolean
	fun getTitle(): String
	fun getSelectedContact(): SelectedContact
	fun getCrypto(): Crypto
	fun getAnalytics(): AnalyticsController
	fun getContactList(): ContactList
	fun getConnectionState(): Int
	fun getTime(): Time
	fun getAesKey(): AesKey
	fun getAccounts(): Accounts
	fun getRecents(): Recents
}
