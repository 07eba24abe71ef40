package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Built by MessageEnvironment.createCallAlert, which takes no level, unlike createChannelAlert.
 */
interface NetworkCallAlert : NetworkDialogue
{
	fun isEmergency(): Boolean
	val timestamp: Long
}
