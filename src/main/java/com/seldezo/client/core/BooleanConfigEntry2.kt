/*
 * Boolean config entry whose default comes from DefaultValues, reading false when missing or not a
 * Boolean, and whose server value comes from configBase's SERVER scope with that default as
 * fallback.
 */
package com.seldezo.client.core

class BooleanConfigEntry2(
    config: com.seldezo.config.Config,
    name: String,
    private val defaultValues: com.seldezo.config.DefaultValues
) : ConfigEntryBase2<Boolean>(config, name) {

    override val defaultValue: Boolean
        get() {
            val value = defaultValues.getDefault(name)?.getValue<Any>() as? Boolean
            return value ?: false
        }

    override val serverValue: Boolean
        get() {
            return config.configBase.getBooleanValue(name, defaultValue, com.seldezo.config.ConfigValueScope.SERVER)
        }
}
