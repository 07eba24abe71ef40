package com.seldezo.client.accounts

import com.squareup.moshi.Json

/**
 * An offline message for an account.
 *
 * @property type The type code, or null.
 */
data class AccountOfflineMessage(
    @Json(name = "t") var type: Int? = null,
    @Json(name = "ts") var ts: Long? = null,
    @Json(name = "c") var connected: Boolean? = null,
    @Json(name = "n") var name: String? = null
)
