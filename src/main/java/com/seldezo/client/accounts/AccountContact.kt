/*
 * Moshi model for a contact read from short JSON keys; every field is nullable, so an absent key
 * leaves null.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

internal data class AccountContact(
    @Json(name = "df")
    var disabledFeatures: Long? = null,

    @Json(name = "f")
    var features: Long? = null,

    @Json(name = "i")
    var images: Int? = null,

    @Json(name = "n")
    var name: String? = null,

    @Json(name = "t")
    var type: Int? = null
)
