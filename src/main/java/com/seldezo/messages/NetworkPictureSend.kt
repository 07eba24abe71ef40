package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createPictureSend, which takes both timeSent and timeTaken.
 */
interface NetworkPictureSend : NetworkDialogue
{
	fun isTcp(): Boolean

	/**
	 * Returns a timestamp that should be used when the result of the command is saved.
	 */
	fun getTimestamp(): Long
	override fun isSuccessful(): Boolean

	/**
	 * Returns the alert level.
	 */
	fun getLevel(): Int
}
