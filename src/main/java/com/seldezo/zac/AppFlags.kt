/*
 * Declares the app's Boolean debug flags as ConfigValue singletons, each keyed by a string and
 * falling back to a private default function while no value is stored.
 */
package com.seldezo.zac

object AppFlags {
    /**
     * Defaults are functions because ConfigValue takes a fallback lambda, which get() calls each
     * time no value is stored.
     */
    private fun adminBetaDefault() = false
    private fun useAuthTokensDefault() = true
    private fun debugMenuDefault() = false
    private fun debugHistoryDefault() = false
    private fun analyticsDebugDefault() = false

    /**
     * Omits restartOnChange, so ConfigValue's default of true applies.
     */
    @JvmField
    val adminBeta: ConfigValue<Boolean> = ConfigValue(
        key = "admin_beta",
        prettyName = "Acme Admin Beta",
        category = ConfigCategory.DEBUG,
        fallback = ::adminBetaDefault
    )

    /**
     * The only flag whose fallback is true; it also leaves restartOnChange at its default of true.
     */
    @JvmField
    val useAuthTokens: ConfigValue<Boolean> = ConfigValue(
        key = "use_auth_tokens",
        prettyName = "Enable auth tokens",
        category = ConfigCategory.DEBUG,
        fallback = ::useAuthTokensDefault
    )

    @JvmField
    val debugMenu: ConfigValue<Boolean> = ConfigValue(
        key = "debug_menu",
        prettyName = "Show developer menu",
        restartOnChange = false,
        category = ConfigCategory.DEBUG,
        fallback = ::debugMenuDefault
    )

    @JvmField
    val debugHistory: ConfigValue<Boolean> = ConfigValue(
        key = "debug_history",
        prettyName = "Populate fake history",
        restartOnChange = false,
        category = ConfigCategory.DEBUG,
        fallback = ::debugHistoryDefault
    )

    /**
     * Sets restartOnChange to true explicitly, matching the ConfigValue default.
     */
    @JvmField
    val analyticsDebug: ConfigValue<Boolean> = ConfigValue(
        key = "analytics_debug",
        prettyName = "Enable debug analytics",
        restartOnChange = true,
        category = ConfigCategory.DEBUG,
        fallback = ::analyticsDebugDefault
    )
}
