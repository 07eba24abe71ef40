/*
 * Declares checking, fetching, stopping and applying a managed configuration of credentials,
 * network URL, SSO and SLO URLs and an account lockdown flag.
 */
package com.seldezo.core

interface MdmConfigManager {

    fun isConfigured(): Boolean
    fun fetchConfig(onComplete: (hasConfig: Boolean) -> Unit)
    fun stop()

    fun applyConfig(
        username: String?,
        password: String?,
        networkUrl: String?,
        ssoUrl: String?,
        sloUrl: String?,
        accountLockdown: Boolean
    )

    companion object {

        // The six keys match the six applyConfig parameters one to one.
        const val usernameKey: String = "username"

        const val passwordKey: String = "password"

        const val networkKey: String = "network"

        const val ssoUriKey: String = "sso_uri"

        const val sloUriKey: String = "slo_uri"

        const val accountLockdownKey: String = "account_lockdown"
    }
}
