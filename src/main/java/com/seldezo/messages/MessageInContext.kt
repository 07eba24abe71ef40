/*
 * Incoming-side context that adds the channel user, author, text, uid, translation state, and
 * played and received flags.
 */
package com.seldezo.messages

import com.seldezo.contacts.ChannelUser

interface MessageInContext : MessageContext
{
	val user: ChannelUser
	val state: TranslationState
	fun setState(state: TranslationState)
	fun setPlayed(played: Boolean)
	val uid: String
	val text: String
	val author: ChannelUser
	val isReceived: Boolean
}
