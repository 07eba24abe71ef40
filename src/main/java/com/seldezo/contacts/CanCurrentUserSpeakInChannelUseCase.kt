package com.seldezo.contacts

/**
 * Tells whether the signed-in user may talk in a channel; a null channel never allows it.
 */
fun interface CanCurrentUserSpeakInChannelUseCase {
    operator fun invoke(channel: Channel?): Boolean
}
