/*
 * Describes a link with display fields, an expiry and an optional linked Crosslink, and converts
 * it to and from JSONObject.
 */
package com.seldezo.contacts

import org.json.JSONObject

interface Crosslink {
    val description: String
    val expiresAt: Long
    val icon: String
    val label: String
    val linked: Crosslink?
    val name: String
    val url: String

    fun fromJson(json: JSONObject)
    fun toJson(): JSONObject
}
