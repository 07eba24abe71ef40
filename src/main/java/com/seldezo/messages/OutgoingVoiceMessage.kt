package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton

/**
 * messageId is Int here, while Message.messageId is Long.
 */
interface OutgoingVoiceMessage
{
	val sequence: Int
	// contact, user and button (none for a message from the SDK, car mode or history) may be
	// null, while buttonType is non-null.
	val contact: Contact?
	val user: ChannelUser?
	val button: PttButton?
	val buttonType: ActivationSource

	/** The message UID */
	val uid: String

	/** The message ID */
	val messageId: Int

	/** Total length of the voice message */
	val size: Int

	/** Returns true if this message has not been stopped yet */
	val isLive: Boolean

	/** Returns true if this message has been started */
	val isStarted: Boolean

	/** Returns true if this message is finished */
	val isFinished2: Boolean
	// Changed only through setEndReason; one of USER_ENDED, MAX_DURATION_EXCEEDED or
	// CONTACT_INTERRUPT.
	val endReason: VoiceEndReason

	/** The text associated with the message */
	val text: String
	fun setEndReason(endReason: VoiceEndReason)

	/**
	 * Checks if message is for contact and subchannel
	 *
	 * @param contact contact
	 * @param subchannel subchannel
	 * @return true if the message is for contact/subchannel
	 */
	fun isTargeting(contact: Contact?, subchannel: String?): Boolean
}
