package com.seldezo.client.accounts

import com.squareup.moshi.Json

/**
 * Mute settings for a contact or channel.
 *
 * @property name The name.
 * @property type The type code.
 */
data class AccountMute(
    @Json(name = "n") var name: String,
    @Json(name = "t") var type: Int
)
