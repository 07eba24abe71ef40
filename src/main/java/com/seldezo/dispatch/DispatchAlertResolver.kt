package com.seldezo.dispatch

import com.seldezo.core.AlertOutcome
import com.seldezo.core.AlertResolver
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Implements the [AlertResolver] for dispatch call messages.
 *
 * Standalone dispatch messages are not matched, other messages from dispatch channels with
 * dispatch info are suppressed, and all remaining messages alert.
 */
class DispatchAlertResolver : AlertResolver<VoiceMessage> {
    /** The defined priority of this resolver. */
    override val defaultLevel = 10

    /** Classify the provided message item. */
    override fun classify(item: VoiceMessage): AlertOutcome {
        // Standalone dispatch messages are not matched.
        if (isStandalone(item)) return AlertOutcome.NoMatch

        // Is this a dispatch message to suppress?
        val dispatchInfo = (item.sender as? DispatchChannel)?.info
        // This also suppresses messages with no call timestamp (-1) from dispatch channels that
        // have info.
        if (dispatchInfo != null) return AlertOutcome.Suppressed

        // Alert on all other messages by default.
        return AlertOutcome.AlertMatch(null)
    }

    /** Checks if the voice message item is from a standalone dispatch call. **/
    private fun isStandalone(item: VoiceMessage): Boolean {
        // A message without a call timestamp is not standalone.
        if (item.timestampValue == -1L) return false

        // Only messages from dispatch channels can be standalone.
        val dispatchChannel = item.sender as? DispatchChannel ?: return false

        // A message without a matching call is standalone; otherwise it is standalone when it is
        // the only message of its call.
        val call = dispatchChannel.info?.findCall { call ->
            isMessageCall(item, call)
        } ?: return true

        // A call with two or more messages is not standalone, so its messages are suppressed.
        // defaultLevel serves as the message identity here, as in countMessage.
        return call.messages.size == 1 &&
                call.messages[0].defaultLevel == item.defaultLevel
    }

    /** Checks if the dispatch [call] is the call used for the dispatch [item]. **/
    private fun isMessageCall(item: VoiceMessage, call: DispatchCall): Boolean {
        // Requiring messages keeps the messages[0] read in isStandalone from failing. A call with
        // a matching start time but no messages is not matched, so the message counts as
        // standalone.
        return call.startTime == item.timestampValue && call.messages.isNotEmpty()
    }
}
