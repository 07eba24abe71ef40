/*
 * A pin or unpin command, with a required uumid, optional actor names and an optional time in
 * seconds.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PinCommand(
    @Json(name = "uumid") val uumid: String,
    @Json(name = "pinned_by") val pinnedBy: String?,
    @Json(name = "unpinned_by") val unpinnedBy: String?,
    @Json(name = "ts") val ts: Long?
) {
    /**
     * A missing ts gives 0; a ts of 5 gives 5000.
     */
    @Json(ignore = true)
    val timestampMillis: Long
        get() = (ts ?: 0L) * 1000
}
