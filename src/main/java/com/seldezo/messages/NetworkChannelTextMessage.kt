package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createChannelTextMessage, which takes no level argument.
 */
interface NetworkChannelTextMessage : NetworkDialogue
{
	/**
	 * Returns a timestamp that should be used when the result of the command is saved.
	 */
	fun getTimestamp(): Long

	override fun isSuccessful(): Boolean

	/**
	 * Returns the number of recipients.
	 */
	fun getLevel(): Int
}
