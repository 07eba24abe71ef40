package com.seldezo.core

/**
 * The customizations interface sets up brand-based customizations, customizations that provide an
 * override for any brand-based customizations, and any local customization from settings.
 */
interface Customizations {

    /**
     * The getters below are nullable, so any layer may be absent.
     */
    fun isCustomized(): Boolean

    /**
     * Returns null when the server config string yields no customization.
     */
    fun parseCustomization(serverConfig: String): Customization?

    fun getBrandCustomization(): Customization?
    fun getLocalCustomization(): Customization?
    fun getOverrideCustomization(): Customization?
    fun getDefaultCustomization(): Customization?

    fun setServerConfig(config: String?)
}
