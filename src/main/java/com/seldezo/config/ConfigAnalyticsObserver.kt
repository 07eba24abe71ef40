/*
 * Buffers changed entry values until flushPending sends one analytics event per entry name and
 * clears the buffer.
 */
package com.seldezo.config

import com.seldezo.analytics.AnalyticsController

class ConfigAnalyticsObserver(private val analytics: AnalyticsController?, rules: List<AnalyticsRule> = emptyList()) : ConfigEntryValueObserver {

    // Only rules that name an entry are used
    private val rulesByEntry = rules.filter { it.entryName != null }.map { it.entryName!! to it }.toMap()

    private val pendingValues = mutableMapOf<String, Any>()

    override fun onValueChanged(entryName: String, localValue: Any?, oldLocalValue: Any?, serverValue: Any?) {
        // Unchanged local values are skipped; serverValue is never used.
        if (oldLocalValue == localValue) {
            return
        }
        var value: Any? = localValue
        // A rule's transformation returning null leaves the raw value in place.
        rulesByEntry[entryName]?.transformation?.let { transformation ->
            value = transformation.invoke(value) ?: value
        }
        // Null is stored as placeholder text; a later change replaces the entry's pending value.
        pendingValues[entryName] = value ?: "<Not set>"
    }

    fun flushPending() {
        for (entry in pendingValues) {
            analytics?.trackEvent(
                ConfigValueEvent(entry.key, entry.value)
            )
        }
        pendingValues.clear()
    }
}
