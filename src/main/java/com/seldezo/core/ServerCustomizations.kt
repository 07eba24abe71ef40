package com.seldezo.core

import com.seldezo.accounts.Accounts
import com.seldezo.platform.OemConfig
import com.seldezo.utils.DefaultCustomization
import dagger.Lazy
import javax.inject.Inject

/**
 * Resolves the app's customizations, including an OEM server config lock kept in persistent storage.
 */
class ServerCustomizations @Inject constructor(
    private val accounts: Lazy<Accounts>
) : Customizations {
    companion object {
        private const val SERVERS_KEY = "servers"
    }

    /**
     * Built on first read and never cleared, since DefaultCustomization takes no stored input.
     */
    private var defaultCustomizationCache: Customization? = null
    /**
     * Depends on the stored server config, so setServerConfig clears it.
     */
    private var cachedCustomization: Customization? = null

    /**
     * Reads the server lock configuration from persistent storage.
     *
     * @return The server lock configuration string, or empty string if not found.
     */
    private fun readServerConfig(): String {
        return ServiceLocator.persistingStorage.getString(SERVERS_KEY) ?: ""
    }

    private fun resolveCustomization(): Customization {
        val serverConfig = readServerConfig()
        // A stored empty string resolves like a missing one, to the default customization.
        return if (serverConfig.isEmpty()) {
            defaultCustomization
        } else {
            // Apply the resolved OEM configuration.
            OemConfig(serverConfig, true)
        }
    }

    override fun parseCustomization(serverConfig: String?): Customization {
        return OemConfig(serverConfig, false)
    }

    override val defaultCustomization: Customization
        get() = defaultCustomizationCache ?: com.seldezo.platform.DefaultCustomization().also { defaultCustomizationCache = it }

    override val localCustomization: Customization
        get() {
            val custom = accounts.get().lastAccount?.customization
            // Falls back to the brand customization when the last account's one is not valid.
            return if (custom != null && custom.isValid()) {
                custom
            } else {
                ServiceLocator.customizations.brandCustomization
            }
        }

    override val brandCustomization: Customization
        get() = cachedCustomization ?: resolveCustomization().also { cachedCustomization = it }

    override val overrideCustomization: Customization
        get() = DefaultCustomization

    override fun reload(serverConfig: String?) {
        if (serverConfig != null) {
            setServerConfig(serverConfig)
        } else {
            cachedCustomization = null
        }
    }

    override val eula: Eula
        get() = Eula(ServiceLocator.persistingStorage)

    /**
     * Checks only that the key exists, not whether its value is empty.
     */
    override val isCustomized: Boolean
        get() = ServiceLocator.persistingStorage.contains(SERVERS_KEY)

    /**
     * Sets the server lock configuration in persistent storage.
     *
     * @param config The server lock configuration string, or null/empty to clear the lock.
     */
    override fun setServerConfig(config: String?) {
        // Null and empty both clear the lock, so neither is ever stored.
        if (config.isNullOrEmpty()) {
            // Clear the server lock.
            ServiceLocator.persistingStorage.remove(SERVERS_KEY)
            ServiceLocator.logger.info("(OEM) Unlocking app config")
        } else {
            // Set the server lock.
            ServiceLocator.persistingStorage.putString(SERVERS_KEY, config)
            ServiceLocator.logger.info("(OEM) Locking app config")
        }

        // Clear the cache to force re-resolution on next access.
        cachedCustomization = null
    }
}
