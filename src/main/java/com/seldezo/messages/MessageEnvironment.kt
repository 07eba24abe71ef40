/*
 * Gathers what the messaging code needs from the surrounding session into one interface extending
 * SessionEnvironment. It offers shared services such as config, history, crypto, contacts and
 * time, along with read-only settings and limits. It also has restriction checks, factories that
 * build a NetworkDialogue subtype for each outgoing message kind, status logging, and high-level
 * send and handle entry points. Incoming protocol data enters as a ProtocolParser plus a
 * JSONObject and a fromPipe flag, through handleMessage, handleTranscription, resolveChannel and
 * verifySender. Outgoing sends take a Contact, User or Channel and report back through optional
 * event callbacks, or through a required one for checkAudioMessagesEnabled. Incoming and outgoing
 * restrictions each have an add method and separate check methods.
 */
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
import com.seldezo.ui.SoundRegistry
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Time
import org.json.JSONObject

interface MessageEnvironment : SessionEnvironment
{
	val config: Config
	// Nullable, so code using it must cope with a session that has no history object.
	val history: History?
	val alerter: Alerter
	val accounts: Accounts
	val recents: Recents
	val crypto: Crypto
	val analytics: AnalyticsController
	val contactList: ContactList
	val time: Time
	// Nullable, unlike contactList, so having no selection is a valid state.
	val selectedContact: SelectedContact?
	val callAlertFilter: CallAlertFilter
	val plugInMessages: PlugInMessages
	val sendImageParams: SendImageParams
	val outgoingRestrictionStatuses: List<RestrictionStatus>
	// Replaced through setMessageKey, which also accepts null.
	val messageKey: AesKey?
	val accountName: String?
	val sessionLabel: String?
	val isRecordingAllowed: Boolean
	val isBackgroundBlocked: Boolean
	val isKeepEnabledWhenLocked: Boolean
	val isBatteryUnrestricted: Boolean
	val isAgcEnabled: Boolean
	val isGainLocked: Boolean
	val isAutoAcceptEnabled: Boolean
	val isEncryptionAllowed: Boolean
	val isForegroundAlert: Boolean
	val isLowBandwidthMode: Boolean
	val maxMessageLength: Int
	val maxRecipients: Int
	val minRecipients: Int
	// These are the global levels; per-user gain goes through setUserGain and getUserGain, keyed
	// by username.
	val volumeLevel: Int
	val gainLevel: Int
	// Incoming messages already received; isDuplicate asks it about a repeated delivery.
	val messageTracker: MessageTracker
	val sounds: SoundRegistry

	fun addIncomingRestriction(restriction: IncomingMessageRestriction)
	fun addOutgoingRestriction(restriction: OutgoingMessageRestriction)
	fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean
	// Returns a graded level, while isIncomingBlocked answers for a Message with a plain yes or
	// no.
	fun checkIncomingRestriction(message: Message): IncomingMessageRestriction.IncomingRestrictionLevel
	fun isIncomingBlocked(message: Message): Boolean
	fun isCommandBlocked(command: String, reason: String): Boolean
	// Variant of isCommandBlocked that takes the command's JSON instead of a reason string.
	fun isCommandBlockedJson(command: String, json: JSONObject): Boolean
	fun checkOutgoingRestriction(userAttempted: Boolean): Boolean
	fun isNameAllowed(name: String?): Boolean
	// Nullable result, so handlers must deal with a missing channel before use.
	fun resolveChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: BooleanHolder): Channel?
	fun verifySender(fromPipe: Boolean, parser: ProtocolParser): Boolean
	// Only the call-alert, channel-alert and image-upload factories may return null; the other
	// create methods declare non-null results.
	fun createCallAlert(contact: Contact, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkCallAlert?
	fun createChannelAlert(contact: Contact, message: String?, level: Int, emergencyId: String?, uumid: String): NetworkChannelAlert?
	fun createChannelTextMessage(channel: Channel, message: String?, historyId: String?, timestamp: Long, uumid: String): NetworkChannelTextMessage
	fun createGetEmergencies(channel: Channel): NetworkGetEmergencies
	// serverAddresses, subchannel, channelUser and uumid are nullable.
	fun createPictureSend(contact: Contact, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, subchannel: String?, channelUser: String?, uumid: String?): NetworkPictureSend
	// serverAddresses and serverId default to null, so callers may pass just the bytes and content
	// type.
	fun createImageUploadNetworkCommand(imageBytes: ByteArray?, contentType: String?, serverAddresses: Array<String>? = null, serverId: String? = null): NetworkPictureUpload?
	fun createPinMessageGet(contact: Contact, messageHash: String?): NetworkPinMessageGet
	fun createSendLocation(contact: Contact, historyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?, uumid: String?, retry: Boolean): NetworkSendLocation
	fun createUserTextMessage(user: User, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkUserTextMessage
	fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue
	fun createTtsRequest(user: User, message: String?): NetworkDialogue
	// Pin and unpin requests take the same history item and contact.
	fun createPinRequest(item: HistoryItem, contact: Contact): NetworkDialogue
	fun createUnpinRequest(item: HistoryItem, contact: Contact): NetworkDialogue
	fun formatEmergencyMessage(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String
	// Accepts a null channel and may return null.
	fun getEmergencyCode(channel: Channel?): String?
	// The type selects logVoice (1), logImage (8), logLocation (512), logText (4096) or logAlert (2).
	fun logStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean)
	// The five log methods share one shape: an id, a status string, and retrying and error flags.
	fun logAlert(id: String?, status: String, retrying: Boolean, error: Boolean)
	fun logLocation(id: String?, status: String, retrying: Boolean, error: Boolean)
	fun logText(id: String?, status: String, retrying: Boolean, error: Boolean)
	fun logImage(id: String?, status: String, retrying: Boolean, error: Boolean)
	fun logVoice(id: String?, status: String, retrying: Boolean, error: Boolean)
	// events and source are optional; sendChannelAlertEmergency takes an emergencyId instead of a
	// level.
	fun sendChannelAlert(channel: Channel, message: String?, level: Int, events: CallAlertEvents?, source: ActivationSource?)
	fun sendChannelAlertEmergency(channel: Channel, text: String?, emergencyId: String?, source: ActivationSource?)
	// item, sid and hid may be null.
	fun notifyContact(contact: Contact, item: HistoryItem?, type: Int, sid: String?, hid: String?, retrying: Boolean)
	fun handleRemovedContact(user: Contact?)
	// Unlike sendText, the contact here may be null.
	fun sendLocation(contact: Contact?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, events: LocationEvents?)
	fun selectContact(contact: Contact, source: AppSection)
	fun sendSos(contact: Contact, source: ActivationSource)
	fun sendText(contact: Contact, message: String?, events: TextMessageEvents?)
	// Returns nothing; the result arrives through events.
	fun checkAudioMessagesEnabled(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents)
	// imageIndex and totalImages place this image within a multi-image send; the small and large
	// byte arrays are both nullable.
	fun sendImage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long, imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?)
	// saveRecent defaults to true when omitted.
	fun sendUserAlert(user: User, message: String?, events: CallAlertEvents?, saveRecent: Boolean = true)
	fun setMessageKey(value: AesKey?)
	fun setUserGain(username: String, gain: Int)
	fun getUserGain(username: String): Int
	fun getRecipientLimit(channel: Boolean): Int
	fun handleMessage(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
	fun handleTranscription(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
	// Returns a Boolean; json and command may be null.
	fun handleSendError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean
	fun postCommand(runnable: Runnable)
	fun setLastSession(value: String?)
	fun checkUser(name: String?)
	fun notifyStatusChanged()
	fun flushHistory()
	fun isInBackground(): Boolean
	fun isHistoryEnabled(): Boolean
	// The contact menu's channel options (mute, alerts, images, texts).
	fun isChannelOptionsEnabled(): Boolean
	// Takes a VoiceMessage only; other message types have no duplicate check here.
	fun isDuplicate(message: VoiceMessage): Boolean
}
