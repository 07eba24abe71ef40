/*
 * A pair of survey answers; both fields are nullable and serialised by UserCategoryJsonAdapter.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCategory(
    val use_type: String?,
    val use_industry: String?,
)
