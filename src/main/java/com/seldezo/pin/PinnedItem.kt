/*
 * Holds one pinned item as received from the server. Only uumid must be present and non-null;
 * every other property may be absent or null.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedItem(
    @Json(name = "key")
    val key: String?,
    @Json(name = "media_type")
    val mediaType: String?,
    @Json(name = "network")
    val network: String?,
    @Json(name = "pinned_by")
    val pinnedBy: String?,
    @Json(name = "presigned_url")
    val presignedUrl: String?,
    @Json(name = "ts")
    val ts: Long?,
    @Json(name = "uumid")
    val uumid: String,
) {
    // Server timestamp is in seconds; converted to milliseconds.
    @Json(ignore = true)
    val correctedTimestamp: Long get() = (ts ?: 0L) * 1000
}
