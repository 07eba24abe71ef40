/*
 * Holds an optional current ExternalConfig alongside a non-null default one.
 */
package com.seldezo.zac

interface ExternalConfigSetup {
    fun getConfig(): ExternalConfig?
    fun setConfig(config: ExternalConfig?)
    fun getDefaultConfig(): ExternalConfig
    fun withConfig(action: (config: ExternalConfig) -> Unit): Boolean
}
