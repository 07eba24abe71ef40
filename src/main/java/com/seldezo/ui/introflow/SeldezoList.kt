/*
 * Serializable record with an id, a Long timestamp and a nullable list of SeldezoItem.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeldezoList(

    val id: String,

    val ts: Long,

    val items: List<SeldezoItem>?
)
