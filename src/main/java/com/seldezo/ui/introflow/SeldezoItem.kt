/*
 * Serializable record that pairs an id and a Long timestamp with a UserCategory payload.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass
import com.seldezo.client.core.UserCategory

@JsonClass(generateAdapter = true)
data class SeldezoItem(
    val id: String,

    val ts: Long,

    val data: UserCategory
)
