/*
 * Optional callbacks for message, voice playback and recording events; every method defaults to an
 * empty body, so a plug-in overrides only the events it handles.
 */
package com.seldezo.plugins

import com.seldezo.messages.Message
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.VoiceInEnd
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.VoiceOutEnd
import com.seldezo.messages.VoiceOutStart

interface PlugInMessages {

    fun onPlaybackEnd(end: VoiceOutEnd) {}

    fun onPlaybackStart(start: VoiceOutStart) {}

    fun onRecordingEnd(end: VoiceInEnd) {}

    fun onVoiceMessage(message: VoiceMessage) {}

    fun onMessage(message: Message) {}

    fun onMessageSent(message: OutgoingMessage) {}
}
