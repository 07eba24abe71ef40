package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createUserTextMessage, whose user argument may be null.
 */
interface NetworkUserTextMessage : NetworkDialogue
{
	fun isRetrying(): Boolean

	/**
	 * Returns a timestamp that should be used when the result of the command is saved.
	 */
	fun getTimestamp(): Long
}
