/*
 * String config entry whose default, which may be null, is taken from DefaultValues only when it
 * is stored as a String.
 */
package com.seldezo.client.core

import com.seldezo.config.Config

/**
 * String config entry backed by [Config].
 */
class StringConfigEntry(
    config: com.seldezo.config.Config,
    name: String,
    private val defaultValues: com.seldezo.config.DefaultValues
) : ConfigEntryBase2<String?>(config, name) {

    override val defaultValue: String?
        get() {
            return defaultValues.getDefault(name)?.getValue<Any>() as? String
        }

    override val serverValue: String?
        get() {
            // A null default is passed as an empty fallback, and a null result is replaced by the
            // default itself.
            return config.configBase.getStringValue(
                name,
                defaultValue ?: "",
                com.seldezo.config.ConfigValueScope.SERVER
            ) ?: defaultValue
        }
}
