/*
 * Groups config values under a display name returned by getDisplayName.
 */
package com.seldezo.zac

enum class ConfigCategory(private val prettyName: String) {
    FIREBASE("Firebase Remote Config"),
    CONFIG("Acme Settings"),
    DEBUG("Debugging");

    fun getDisplayName() = this.prettyName
}
