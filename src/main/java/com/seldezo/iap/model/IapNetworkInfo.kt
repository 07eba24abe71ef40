/*
 * Immutable record of a network's purchase settings, built from a JSONObject by the companion
 * factory.
 */
package com.seldezo.iap.model

import org.json.JSONObject

data class IapNetworkInfo(
    val enabled: Boolean,
    val maxUsers: Int,
    val canAddUsers: Boolean,
    val packageType: String,
    val iapProductId: String,
    val iapCancelTs: String
) {
    companion object {
        /**
         * Missing keys don't throw here: each absent field falls back to false, 0 or an empty
         * string, so a partial object still yields an instance.
         */
        fun fromJson(json: JSONObject): IapNetworkInfo = IapNetworkInfo(
            enabled = json.optBoolean("enabled", false),
            maxUsers = json.optInt("maxUsers", 0),
            canAddUsers = json.optBoolean("canAddUsers", false),
            packageType = json.optString("packageType", ""),
            iapProductId = json.optString("iapProductId", ""),
            iapCancelTs = json.optString("iapCancelTs", "")
        )
    }
}
