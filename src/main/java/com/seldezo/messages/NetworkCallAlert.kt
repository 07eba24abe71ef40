/*
 * Network dialogue for a call alert, with a relay flag and a timestamp.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkCallAlert : NetworkDialogue
{
	fun isRelayed(): Boolean
	val timestamp: Long
}
