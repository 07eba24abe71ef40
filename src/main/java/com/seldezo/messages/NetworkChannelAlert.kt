package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createChannelAlert, which takes a level and an emergency id.
 */
interface NetworkChannelAlert : NetworkDialogue
{
	/**
	 * Returns a timestamp that should be used when the result of the command is saved.
	 */
	val timestamp: Long

	override fun isSuccessful(): Boolean

	fun getRecipientCount(): Int
}
