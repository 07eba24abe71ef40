package com.seldezo.dispatch

import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.messages.Message
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Implements the [IncomingMessageRestriction] for dispatch call messages.
 *
 * A voice message is muted while the user of the contact list is the dispatcher of an active
 * call in a dispatch channel, unless the message belongs to an active call of that user.
 *
 * @param getContacts The contact list provider to use for this implementation.
 */
class DispatchMessageRestriction(private val getContacts: () -> ContactList?) :
    IncomingMessageRestriction {

    // Check if the message contains any restrictions that might apply to the message.
    override fun check(message: Message): IncomingMessageRestriction.IncomingRestrictionLevel {
        // Is the message a voice message? Return ALLOWED if not as we have nothing to check.
        if (message !is VoiceMessage) return IncomingMessageRestriction.IncomingRestrictionLevel.ALLOWED

        // Messages from senders of type 0 are not restricted.
        if (message.sender.type == 0) {
            return IncomingMessageRestriction.IncomingRestrictionLevel.ALLOWED
        }

        // Messages from dispatchable senders without a call are not restricted.
        if ((message.sender as? Channel)?.isDispatch == true && message.timestampValue == -1L) {
            return IncomingMessageRestriction.IncomingRestrictionLevel.ALLOWED
        }

        // Find the active dispatch call that matches this message and involves the user.
        val username = getContacts()?.account?.username
        val dispatchInfo = (message.sender as? DispatchChannel)?.info
        // A call matches when its start time equals the message timestamp, it is active, and the
        // user is either its dispatcher or its user. Senders that are not dispatch channels, or
        // have no info, never match and go on to the mute scan.
        val call = dispatchInfo?.findCall { call ->
            call.startTime == message.timestampValue &&
                    (Contact.namesEqual(call.name, username) ||
                            Contact.namesEqual(call.channelName, username)) &&
                    call.status == DispatchCallStatus.ACTIVE
        }

        // Is the call not null? Allow the message if found.
        if (call != null) return IncomingMessageRestriction.IncomingRestrictionLevel.ALLOWED

        // Mute the message while the user is the dispatcher of an active call in any dispatch
        // channel.
        getContacts()?.searchContacts(".*", false)?.forEach { contact ->
            val restrictedChannel = contact as? DispatchChannel
            // Contacts that are not dispatch channels yield null info and are skipped.
            val restrictedDispatchInfo = restrictedChannel?.info
            // Only the dispatcher name is compared here, unlike the match above, which also
            // accepts the user of the call.
            val activeCall = restrictedDispatchInfo?.findCall { call ->
                Contact.namesEqual(call.name, username) &&
                        call.status == DispatchCallStatus.ACTIVE
            }

            // forEach is inline, so this return leaves check at the first channel found and skips
            // the rest.
            if (activeCall != null) return IncomingMessageRestriction.IncomingRestrictionLevel.MUTED
        }

        // Allow any other messages by default.
        return IncomingMessageRestriction.IncomingRestrictionLevel.ALLOWED
    }
}
