// Stand-in for Adapty's com.adapty.models.AdaptyProfile. Billing stand-in: a profile holds no access levels or
// purchases (unpaid).
package com.adapty.models

class AdaptyProfile(
    val profileId: String,
    val customerUserId: String?,
    val firstName: String?,
    val customAttributes: Map<String, Any>,
) {
    /** Access level id to whether it is active; always empty here, since no purchase can be made. */
    val accessLevels: Map<String, Boolean> = emptyMap()
}
