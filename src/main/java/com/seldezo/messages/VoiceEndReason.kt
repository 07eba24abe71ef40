/*
 * Why a voice message ended; read and set on MessageOutContext and OutgoingVoiceMessage.
 */
package com.seldezo.messages

enum class VoiceEndReason
{
	USER_ENDED,
	MAX_DURATION_EXCEEDED,
	CONTACT_INTERRUPT
}
