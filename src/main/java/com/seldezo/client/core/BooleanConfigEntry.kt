/*
 * Exposes one named boolean setting. Reads prefer a stored exported value, then fall back to the
 * config store under a scope (any, server or local). Writes go to the config, and every scoped
 * read passes defaultValue from the default registry.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigValueScope
import com.seldezo.config.DefaultValues
import com.seldezo.zac.ExportedValue

class BooleanConfigEntry(config: Config, name: String,
                         private val defaultValues: DefaultValues, exportedValue: ExportedValue<Boolean>? = null
) : ConfigEntryBase<Boolean>(config, name, exportedValue) {

    override var value: Boolean
        get() {
            // A stored exported value overrides the config lookup here and in serverValue, but
            // localValue ignores it.
            return exportedValue?.getStoredValue()
                    ?: config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.ANY)
        }
        set(value) {
            if (value != null) {
                config.setBooleanValue(name, value)
            }
        }

    override val serverValue: Boolean
        get() {
        return exportedValue?.getStoredValue()
                ?: config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.SERVER)
    }

    override val localValue: Boolean
        get() {
        return config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.LOCAL)

    }

    override val defaultValue: Boolean
        get() {
        // Falls back to false when no default is registered for this name or the registered value
        // is not a Boolean.
        return defaultValues.getDefault(name)?.getValue<Any>() as? Boolean ?: false
    }

}
