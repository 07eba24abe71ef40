package com.seldezo.client.core.messages

import com.seldezo.messages.MessageEnvironment
import dagger.Lazy

/**
 * The playback gain set for a user's voice (MessageEnvironment.getUserGain), looked up by the
 * user's name; a missing name has the gain of the empty name.
 */
class UnreadCountFunction(private val messageEnvironment: Lazy<MessageEnvironment>) : (String?) -> Int {
    override fun invoke(username: String?): Int = messageEnvironment.get().getUserGain(username ?: "")
}
