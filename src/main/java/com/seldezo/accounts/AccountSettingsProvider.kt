package com.seldezo.accounts

/**
 * ensureSettings is keyed by username and network URL.
 */
interface AccountSettingsProvider {

    val count: Int
    val settings: AccountSettings

    fun getSettingsFor(account: Account?): AccountSettings

    fun ensureSettings(username: String?, networkUrl: String?)

}
