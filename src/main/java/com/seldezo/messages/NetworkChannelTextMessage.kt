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
	fun getTimeStamp(): Long

	/**
	 * Returns the alert level.
	 */
	fun getLevel(): Int
}
