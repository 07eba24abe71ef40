package com.seldezo.messages.restrictions

/**
 * @param active Indicates whether sending messages is disabled.
 * @param serverKey Associated server key.
 * @param message Message to be shown to the user.
 */
data class RestrictionStatus(
    val active: Boolean,
    val serverKey: CharSequence,
    val message: CharSequence?
)
