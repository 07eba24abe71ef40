package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigValueScope
import com.seldezo.config.DefaultValues
import com.seldezo.zac.ExportedValue

class BooleanConfigEntry(config: Config, name: String,
                         private val defaultValues: DefaultValues, exportedValue: ExportedValue<Boolean>? = null
) : ConfigEntryBase<Boolean>(config, name, exportedValue) {

    override fun getValue(): Boolean {
        // A stored exported value wins. Otherwise the config value from any scope is used, falling
        // back to the default.
        return exportedValue?.storedValue
                ?: config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.ANY)
    }

    override fun setValue(value: Boolean) {
        config.setBooleanValue(name, value)
    }

    override fun getServerValue(): Boolean {
        return exportedValue?.storedValue
                ?: config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.SERVER)
    }

    /**
     * Local reads ignore exportedValue.
     */
    override fun getLocalValue(): Boolean {
        return config.configBase.getBooleanValue(name, defaultValue, ConfigValueScope.LOCAL)

    }

    override fun getDefaultValue(): Boolean {
        // A missing default or one that is not a Boolean gives false.
        return defaultValues.getDefault(name)?.value as? Boolean ?: false
    }

}
