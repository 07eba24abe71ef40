/*
 * Mutable serializable state made of a timestamp that defaults to 0 and an optional UserCategory.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass
import com.seldezo.client.core.UserCategory

@JsonClass(generateAdapter = true)
internal data class UserCategoryState(
    var timeStamp: Long = 0L,
    var userCategory: UserCategory?
)
