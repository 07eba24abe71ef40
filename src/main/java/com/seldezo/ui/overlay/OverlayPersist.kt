/*
 * One overlay's saved position and creation date, for JSON storage through Moshi.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class OverlayPersist(
    val id: String,
    val lastX: Int,
    val lastY: Int,
    val created: Date
)
