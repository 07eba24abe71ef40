/*
 * Wraps a server reply that carries a list of pinned items together with channel, command and
 * status strings, any of which may be absent or null.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PinnedItemResponseMultiple(
    @Json(name = "channel")
    val channel: String?,
    @Json(name = "command")
    val command: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "messages")
    val messages: List<PinnedItem>?,
)
