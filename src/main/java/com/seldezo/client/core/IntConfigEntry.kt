/*
 * Integer config entry that reads its name from configBase in LOCAL, SERVER or ANY scope, each
 * time falling back to a default looked up in DefaultValues, and writes through
 * Config.setIntValue.
 */
package com.seldezo.client.core

import com.seldezo.config.Config

/**
 * Integer config entry backed by [Config].
 */
class IntConfigEntry(
    config: com.seldezo.config.Config,
    name: String,
    private val defaultValues: com.seldezo.config.DefaultValues
) : ConfigEntryBase<Int>(config, name) {

    fun setIntValue(value: Int) {
        config.setIntValue(name, value)
    }

    override val defaultValue: Int
        get() {
            // The safe cast makes both a missing default and one of another boxed type, such as a
            // Long, give 0.
            return defaultValues.getDefault(name)?.getValue<Any>() as? Int ?: 0
        }

    override val localValue: Int
        get() {
            return config.configBase.getIntValue(name, defaultValue, com.seldezo.config.ConfigValueScope.LOCAL)
        }

    override val serverValue: Int
        get() {
            return config.configBase.getIntValue(name, defaultValue, com.seldezo.config.ConfigValueScope.SERVER)
        }

    override var value: Int
        get() {
            return config.configBase.getIntValue(name, defaultValue, com.seldezo.config.ConfigValueScope.ANY)
        }
        set(value) {
            if (value != null) {
                setIntValue(value)
            }
        }
}
