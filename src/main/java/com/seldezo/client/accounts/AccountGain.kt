package com.seldezo.client.accounts

/**
 * Stores gain settings for an account.
 *
 * @property gain The gain level value.
 * @property ts The timestamp, or null.
 */
data class AccountGain(
    var gain: Int,
    var ts: String?
)
