package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createSendLocation, which takes a retry flag.
 */
interface NetworkSendLocation : NetworkDialogue
{
	/**
	 * Returns a timestamp that should be used when the result of the command is saved.
	 */
	fun getTimestamp(): Long

	/**
	 * Returns the alert level.
	 */
	fun getLevel(): Int
	fun isRelayed(): Boolean
}
