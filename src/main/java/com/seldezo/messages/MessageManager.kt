/*
 * Controls voice messaging in both directions, plus the state around it. Incoming messages are
 * queued with addIncoming or opened with startIncomingById or startIncomingByUid, and their audio
 * packets arrive by message id through onPacketReceived. Outgoing messages begin with one of the
 * startOutgoing methods, and their MessageOutContext comes back through onOutgoingResult,
 * onOutgoingError and onOutgoingComplete. Contacts, roles, restrictions and the alert resolver are
 * pushed in through setters, alongside lifecycle hooks such as onStart, onStop, onDisconnect and
 * onLogout. Three default methods derive the incoming contact, the outgoing contact and the
 * pending state from getIncomingMessage and getOutgoingMessage.
 */
package com.seldezo.messages

import com.seldezo.audio.Encoder
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.AlertResolver
import com.seldezo.core.Endpoint
import com.seldezo.crypto.AesKey
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkDialogue
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.tts.Tts

interface MessageManager
{
	fun getIncomingMessage(): IncomingVoiceMessage
	fun stopIncoming()
	fun clearIncoming()
	fun resetIncoming()
	fun getIncomingCount(): Int
	// Nullable, unlike getIncomingMessage.
	fun getNextIncoming(): IncomingVoiceMessage?
	fun startPlayback()
	fun isPlaying(): Boolean
	fun isRecording(): Boolean
	fun isPaused(): Boolean
	fun getMessageIndex(message: VoiceMessage): Int
	fun createEncoder(contact: Contact, offline: Boolean): Encoder
	// Opens an incoming message by numeric id with a completeness flag; startIncomingByUid is the
	// uid-keyed form, with a nullable uumid.
	fun startIncomingById(contact: Contact, messageId: Int, complete: Boolean, size: Int): IncomingVoiceMessage
	fun startIncomingByUid(contact: Contact, uid: String, uumid: String?, size: Int): IncomingVoiceMessage
	// Queues a message the server announced: 0 accepted, 2 busy, 3 id conflict.
	fun addIncoming(message: VoiceMessage): Int
	fun getNextId(): Int
	// The result and the contact are nullable; key, uid and uumid must be given.
	fun createTunnel(contact: Contact?, codecId: Int, codecHeader: ByteArray?, packetDuration: Int, key: AesKey, uid: String, uumid: String, senderUsedAgc: Boolean): MessageTunnel?
	fun startOutgoingForEmergency(contact: Contact?, emergencyId: String?): OutgoingVoiceMessage?
	fun startOutgoing(source: ActivationSource): OutgoingVoiceMessage
	fun startOutgoingFromButton(source: ActivationSource, button: PttButton?, contact: Contact?, subchannel: String?, channelUser: ChannelUser?): OutgoingVoiceMessage
	fun clearAll()
	fun setVolume(volume: Int)
	// Packets are addressed by messageId and packetId, not by contact.
	fun onPacketReceived(messageId: Int, packetId: Int, data: ByteArray)
	fun onChannelChanged(channel: Channel?)
	fun onContactChanged(contact: Contact)
	fun onContactSubchannel(contact: Contact?, subchannel: String?, channelUser: ChannelUser?)
	fun onContactButton(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, buttonType: ActivationSource?)
	// clearContactRole takes the same channel, username and role arguments.
	fun setContactRole(channel: Contact, username: String?, role: ContactRole)
	// setContactList, setIncomingContext and setRestriction each have a remove method that takes
	// the same argument type.
	fun setContactList(cl: ContactList)
	fun setSelectedContact(contact: SelectedContact)
	fun setUserAllowSwitch(user: User, allowToSwitchLiveMessagesToOffline: Boolean)
	fun setAlertResolver(resolver: AlertResolver<VoiceMessage>)
	fun addHistoryItem(message: HistoryItem)
	fun setIncomingContext(contextCore: MessageInContext)
	// All three outgoing callbacks receive the MessageOutContext; onOutgoingResult also carries
	// success and the message id.
	fun onOutgoingError(context: MessageOutContext, errorCode: Int)
	fun onOutgoingComplete(context: MessageOutContext, onComplete: () -> Unit)
	fun onOutgoingResult(context: MessageOutContext, success: Boolean, messageId: Int)
	fun setRestriction(restriction: AudioActivityState)
	fun sendMessageCommand(command: NetworkDialogue, messageId: Int, contact: Contact?, location: Endpoint?, tcp: Boolean, offlineLocation: Boolean, recordingId: Long, serverId: String?)
	fun speakResult(result: Tts.SpeakResult, language: String?)
	fun setUserGain(username: String?, gain: Int)
	fun onServerMessage(serverId: String?, message: String?, truncated: Boolean)
	fun setKeepMessages(keepMessages: Boolean)
	fun isMessageForContact(contact: Contact, messageId: Int): Boolean
	// Returns a Boolean; onDone receives the MessageOutContext.
	fun sendMessageData(contact: Contact, message: HistoryItem?, header: ByteArray?, packetDuration: Int, data: List<ByteArray>?, onDone: (MessageOutContext) -> Unit): Boolean
	fun canSendTo(contact: Contact?, source: MessageSource?): Boolean
	// Checks one target, given as contact, subchannel, channel user and author, against an
	// explicit active triple; isSelectedMatch checks it against a SelectedContact.
	fun isActiveMatch(contact: Contact, subchannel: String?, channelUser: ChannelUser?, author: ChannelUser?, activeContact: Contact?, activeSubchannel: String?, activeChannelUser: ChannelUser?): Boolean
	fun isSelectedMatch(contact: Contact, subchannel: String?, channelUser: ChannelUser?, author: ChannelUser?, active: SelectedContact): Boolean
	fun isUserMessage(user: User): Boolean
	fun isSourceActive(source: MessageSource?): Boolean
	// Plays the newest incoming voice message the history keeps again.
	fun replayLast(source: ReplaySource)
	// Whether the history keeps an incoming voice message replayLast can play.
	fun canReplayLast(): Boolean
	fun isContactIdMatch(contactId: String?): Boolean
	// isContactIdMatch and isContactSource both accept a null id.
	fun isContactSource(contactId: String?, source: MessageSource?): Boolean
	fun clearContactRole(channel: Contact, username: String?, role: ContactRole)
	fun removeContactList(cl: ContactList)
	fun removeIncomingContext(contextCore: MessageInContext)
	fun removeRestriction(restriction: AudioActivityState)
	fun isContactBlocked(contact: Contact?): Boolean
	fun isButtonActive(source: ActivationSource?): Boolean
	fun onContactRemoved(contact: Contact?)
	fun onIncomingDone(contextCore: MessageInContext)
	fun onContactOffline(contact: Contact)
	fun hasPendingMessages(): Boolean
	fun hasMessagesFrom(contact: Contact): Boolean
	fun stopAll()
	fun cancelContact(contact: Contact)
	fun flushQueue()
	fun flushContact(contact: Contact)
	fun pauseAll()
	fun resumeAll()
	fun releaseAll()
	fun getIncomingContext(): MessageInContext
	fun isIdle(): Boolean
	fun onStart()
	fun isEnabled(): Boolean
	fun onStop()
	fun onResume()
	fun isMuted(): Boolean
	fun getAlertResolver(): AlertResolver<VoiceMessage>
	fun isBusy(): Boolean
	fun onReset()
	fun isConnected(): Boolean
	fun onDisconnect()
	fun getCurrentContact(): Contact?
	fun getOutgoingMessage(): OutgoingVoiceMessage?
	fun getSelectedContact(): Contact?
	fun onLogout()
	fun onAudioRouteChanged()
	// The contact the manager works for; null when signed out.
	fun setContact(contact: Contact?)
	fun updateNotifications()
	fun onNetworkChanged()
	// Checks the queued messages against the contact list last set.
	fun refresh()
	fun onContactsRequested()
	fun onUiPaused()
	// The implementation's getIncomingMessage() answers null when nothing is queued.
	fun getIncomingContact(): Contact? = (getIncomingMessage() as IncomingVoiceMessage?)?.contact
	// Null when getOutgoingMessage returns null.
	fun getOutgoingContact(): Contact? = getOutgoingMessage()?.contact
	// An outgoing message that exists but has not started yet.
	fun isOutgoingPending(): Boolean = getOutgoingMessage()?.isStarted == false
}
