package com.seldezo.messages

/**
 * Remembers the latest incoming messages by sender and history id, so that a message the server
 * delivers again is recognised as a repeat. Only the last MAX_TRACKED messages are kept.
 */
class MessageTracker
{
	private val keys = LinkedHashSet<String>()

	@Synchronized
	fun track(message: Message)
	{
		val key = keyOf(message)
		keys.remove(key)
		keys.add(key)
		if (keys.size > MAX_TRACKED)
		{
			keys.remove(keys.first())
		}
	}

	@Synchronized
	fun contains(message: Message): Boolean = keys.contains(keyOf(message))

	private fun keyOf(message: Message): String = (message.sender.name ?: "").lowercase() + "\n" + message.historyId

	companion object
	{
		private const val MAX_TRACKED = 200
	}
}
