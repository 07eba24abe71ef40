package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigValueScope
import com.seldezo.config.DefaultValues

internal class StringConfigEntry2(config: Config, entryName: String, defaultValues: DefaultValues)
    : ConfigEntryBase<String?>(config, entryName) {

    private val defaultValues: DefaultValues = defaultValues

    override fun setValue(value: String?) {
        if (value == null) {
            config.removeEntry(name)
        } else {
            config.setStringValue(name, value)
        }
    }

    /**
     * Null when defaultValues has no entry for this name or its StringValue is not a String.
     */
    override val defaultValue: String?
        get() {
            val defaultValue = defaultValues.getDefault(name)
            if (defaultValue!= null) {
                return defaultValue.getValue<Any>() as? String
            }
            return null
        }

    override val localValue: String?
        get() {
            // Each scope falls back to defaultValue when the stored value is null, so a null
            // result means there is no default either.
            return config.configBase.getStringValue(name, defaultValue, ConfigValueScope.LOCAL) ?: defaultValue
        }

    override val serverValue: String?
        get() {
            return config.configBase.getStringValue(name, defaultValue, ConfigValueScope.SERVER) ?: defaultValue
        }

    override fun getValue(): String? {
        return config.configBase.getStringValue(name, defaultValue, ConfigValueScope.ANY) ?: defaultValue
    }
}
