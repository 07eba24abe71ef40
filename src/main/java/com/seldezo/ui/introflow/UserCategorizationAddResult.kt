/*
 * Holds a timestamp and identifier; Moshi generates its JSON adapter.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCategorizationAddResult(
    val ts: Long,
    val id: String,
)
