/*
 * Declares an analytics sink in which trackUserProperties and trackEvent have no default, and the
 * other members default to no-ops or fixed values. trackScreen wraps a screen name in a
 * screen-view event. unmaskUserProperties flattens property values to strings.
 */
package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.Customization

interface AnalyticsApiConnection : AnalyticsDirect {
    var isEnabled: Boolean
        get() = true
        set(value) {}

    val userName: String?
        get() = null

    val sessionId: String?
        get() = null

    fun setAccountCustomization(account: Account, customization: Customization) {}

    fun setUserName(name: String) {}

    fun flush() {}

    // Converts property values to strings; masked values are resolved for the given flags.
    fun unmaskUserProperties(maskedProperties: Map<String, *>, flags: Int = 0): Map<String, String?> {
        val map = HashMap<String, String?>()
        for ((key, value) in maskedProperties) {
            // For example, 5 becomes "5", and null stays null. A MaskedValue yields its value for
            // flags as a string, or null if that value is null.
            map[key] = when (value) {
                is String -> value
                is MaskedValue<*> -> value.getValueForFlags(flags)?.toString()
                else -> value?.toString()
            }
        }
        return map
    }

    fun trackUserProperties(maskedProperties: Map<String, *>)

    fun trackEvent(event: AnalyticsEvent)

    fun trackScreen(screenName: String) {
        trackEvent(FlaggedAnalyticsEvent(AnalyticsEventNames.screenView).withProperty(AnalyticsEventNames.screenName, screenName))
    }
}
