/*
 * Moshi model mapping JSON keys "n" and "c" to a channel's name and connected flag.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

internal data class AccountChannel(
    @Json(name = "n")
    var name: String? = null,

    @Json(name = "c")
    var connected: Boolean? = null
)
