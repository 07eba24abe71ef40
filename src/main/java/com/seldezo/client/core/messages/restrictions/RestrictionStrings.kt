/*
 * Holds, privately, the localization key for the default disable reason.
 */
package com.seldezo.client.core.messages.restrictions

object RestrictionStrings {
    private const val DISABLE_REASON_KEY = "toast_default_touch_disable_reason"
}
