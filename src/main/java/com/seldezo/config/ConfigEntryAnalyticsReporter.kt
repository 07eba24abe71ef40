/*
 * Reports the watched entry's current local value to analytics on every change notification,
 * optionally mapping it first through a caller-supplied function.
 */
package com.seldezo.config

import com.seldezo.analytics.AnalyticsController

/**
 * Отправляет события параметров аналитики настраивания записей.
 */
class ConfigEntryAnalyticsReporter<T>(private val analytics: AnalyticsController?, private val entry: ConfigEntry<T>) : ConfigEntryObserver {

    private var mutation: ((value: T) -> String?)? = null

    /**
     * Добавляет необязательное преобразование значения.
     */
    fun withMutation(mutation: ((value: T) -> String?)): ConfigEntryAnalyticsReporter<T> {
        // Returns this for chaining; a later call replaces the mutation.
        this.mutation = mutation
        return this
    }

    /**
     * Протоколирует вызовы наблюдателя записи.
     */
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        // Reads the stored entry, not changedEntry, so the argument is ignored.
        val current: Any? = entry.localValue
        var value: Any = current ?: "<Not set>"
        // The mutation only sees non-null values; its null result keeps the raw value.
        if (current != null) {
            mutation?.let { mutation ->
                @Suppress("UNCHECKED_CAST")
                value = mutation.invoke(current as T) ?: value
            }
        }
        analytics?.trackEvent(
            ConfigValueEvent(entry.name, value)
        )
    }
}
