/*
 * Exposes a boolean config entry as one of two strings. Observers, name, state flags, refresh,
 * reset and attach pass straight to the wrapped entry. Each string view maps true to the yes
 * string and false or null to the no string, and writes map the two strings back to booleans.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

internal class YesNoConfigEntry(yes: String, no: String, wrapped: ConfigEntry<Boolean>): ConfigEntry<String?> {
    private val yesValue: String = yes
    private val noValue: String = no
    private val booleanEntry = wrapped

    override fun addObserver(observer: ConfigEntryObserver) {
        booleanEntry.addObserver(observer)
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
        booleanEntry.removeObserver(observer)
    }

    override val isOverridden: Boolean
        get() = booleanEntry.isOverridden

    override val isServerValueLoaded: Boolean
        get() = booleanEntry.isServerValueLoaded

    override val name: String
        get() = booleanEntry.name

    override fun refresh() {
        booleanEntry.refresh()
    }

    override var value: String?
        get() {
            // A null boolean value reads as the no string.
            return if (booleanEntry.value == true) yesValue else noValue
        }
        set(value) {
            // Null, or any string matching neither, writes the wrapped default, and a null default
            // is written as false. Matching is exact, so with yes "on" the value "ON" writes the
            // default.
            if (value==null) {
                booleanEntry.value = booleanEntry.defaultValue == true
            } else if (value==yesValue) {
                booleanEntry.value = true
            } else if (value==noValue) {
                booleanEntry.value = false
            } else {
                booleanEntry.value = booleanEntry.defaultValue == true
            }
        }

    override val defaultValue: String
        get() {
            return if (booleanEntry.defaultValue == true) yesValue else noValue
        }

    override val localValue: String
        get() {
            return if (booleanEntry.localValue == true) yesValue else noValue
        }

    override val serverValue: String
        get() {
            return if (booleanEntry.serverValue == true) yesValue else noValue
        }

    override fun reset() {
        booleanEntry.reset()
    }

    override fun attach(config: Config) {
        booleanEntry.attach(config)
    }
}
