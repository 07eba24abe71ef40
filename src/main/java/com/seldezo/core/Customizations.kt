package com.seldezo.core

/**
 * The customizations interface sets up brand-based customizations, customizations that provide an
 * override for any brand-based customizations, and any local customization from settings.
 */
interface Customizations {

    /**
     * Every layer resolves to a customization; a layer that isn't set falls back to the one below.
     */
    val isCustomized: Boolean

    /**
     * Builds the customization a server config string describes.
     */
    fun parseCustomization(serverConfig: String?): Customization

    val brandCustomization: Customization
    val localCustomization: Customization
    val overrideCustomization: Customization
    val defaultCustomization: Customization

    fun setServerConfig(config: String?)

    /**
     * Drops the resolved brand customization so the next read resolves it again; a non-null
     * config is stored first, as setServerConfig does.
     */
    fun reload(serverConfig: String?)

    val eula: Eula
}
