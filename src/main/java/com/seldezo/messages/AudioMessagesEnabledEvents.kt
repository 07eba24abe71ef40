/*
 * Callback reporting two flags: audio messages enabled, and inbox full.
 */
package com.seldezo.messages

interface AudioMessagesEnabledEvents
{
	fun onAudioMessagesEnabled(enabled: Boolean, inboxFull: Boolean)
}
