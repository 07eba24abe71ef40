/*
 * Event wrapping a VoiceMessagePlayback under a fixed BaseEvent code.
 */
package com.seldezo.client.core.events

import com.seldezo.client.core.VoiceMessagePlayback

class MessageInContextEvent(val messageInContext: VoiceMessagePlayback) : BaseEvent(150)
