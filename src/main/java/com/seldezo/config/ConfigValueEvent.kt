package com.seldezo.config

import com.seldezo.analytics.FlaggedAnalyticsEvent

/**
 * Reports the value a configuration entry holds, under the entry's name.
 */
class ConfigValueEvent(name: String, value: Any) : FlaggedAnalyticsEvent("config_value") {
    init {
        withProperty("name", name)
        withProperty("value", value)
    }
}
