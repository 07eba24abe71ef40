/*
 * Long config entry that reads its name from configBase in LOCAL, SERVER or ANY scope with a
 * DefaultValues fallback, and whose value setter writes through Config.setLongValue.
 */
package com.seldezo.client.core

import com.seldezo.config.Config

/**
 * Long config entry backed by [Config].
 */
class LongConfigEntry(
    config: com.seldezo.config.Config,
    name: String,
    private val defaultValues: com.seldezo.config.DefaultValues
) : ConfigEntryBase<Long>(config, name) {

    fun setLongValue(value: Long) {
        config.setLongValue(name, value)
    }

    override val defaultValue: Long
        get() {
            // A missing default gives 0L, but this is a plain cast, so a default stored as another
            // type, such as an Int, throws ClassCastException.
            return (defaultValues.getDefault(name)?.getValue<Any>() as Long?) ?: 0L
        }

    override val localValue: Long
        get() {
            return config.configBase.getLongValue(name, defaultValue, com.seldezo.config.ConfigValueScope.LOCAL)
        }

    override val serverValue: Long
        get() {
            return config.configBase.getLongValue(name, defaultValue, com.seldezo.config.ConfigValueScope.SERVER)
        }

    override var value: Long
        get() {
            return config.configBase.getLongValue(name, defaultValue, com.seldezo.config.ConfigValueScope.ANY)
        }
        set(value) {
            if (value != null) {
                setLongValue(value)
            }
        }
}
