/*
 * Declares the interface the dispatch plug-in uses to take in events: incoming and sent messages,
 * voice playback start and end, channel and call updates, and commands arrive through the on...
 * methods. acceptCall, setCallLive, release and refresh let callers act on it. Each call-level
 * method takes the owning DispatchChannel with the DispatchCall.
 */
package com.seldezo.plugins.dispatch

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.messages.Message
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.VoiceOutEnd
import com.seldezo.messages.VoiceOutStart
import com.seldezo.plugins.PlugIn
import org.json.JSONArray
import org.json.JSONObject

interface Dispatch {
    val plugIn: PlugIn

    fun addHistoryItem(contact: Contact?, historyItem: HistoryItem?)
    fun onMessage(message: Message)
    fun onMessageSent(message: OutgoingMessage)
    fun onPlaybackEnd(end: VoiceOutEnd)
    fun onPlaybackStart(start: VoiceOutStart)
    fun onChannelUpdated(channel: DispatchChannel)
    fun onCallUpdated(channel: DispatchChannel, call: DispatchCall)
    // error may be null.
    fun onCallError(channel: DispatchChannel, call: DispatchCall, error: DispatchTakeResult?)
    fun setCallLive(channel: DispatchChannel, call: DispatchCall, live: Boolean)
    /**
     * callsJson is nullable, so an implementation has to treat a missing array as valid input.
     */
    fun onCallsReceived(channel: DispatchChannel, callsJson: JSONArray?)
    fun onInfoCall(info: DispatchInfo, call: DispatchCall)
    fun onCommand(command: String, json: JSONObject, contact: Contact?)
    fun handleAppExit(isAppExit: Boolean)
    // A null call gives null.
    fun acceptCall(channel: DispatchChannel, call: DispatchCall?): DispatchCall?
    fun release()
    fun refresh()

    companion object {
        // Sentinel id of -1, the same value as DispatchInfo.NO_ID.
        const val NO_ID = -1L
    }
}
