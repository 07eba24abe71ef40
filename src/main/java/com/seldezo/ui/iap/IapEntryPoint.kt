/*
 * Names where an in-app purchase flow was opened, and maps stored source strings back to entries.
 */
package com.seldezo.ui.iap

enum class IapEntryPoint(val sourceName: String) {
    SETTINGS("settings"),
    USER_LIMIT_DIALOG("user_limit_dialog"),
    UNKNOWN("unknown");

    companion object {
        fun fromSourceName(value: String): IapEntryPoint {
            // Any string that matches neither name, including one in a different letter case,
            // yields UNKNOWN rather than failing.
            return when(value) {
                SETTINGS.sourceName -> SETTINGS
                USER_LIMIT_DIALOG.sourceName -> USER_LIMIT_DIALOG
                else -> UNKNOWN
            }
        }
    }
}
