/*
 * Registry of the app's accounts, built on AccountsConfig. It finds accounts by network, user
 * name, device ID, linked account or SSO counterpart, and it tracks which account is active. It
 * creates accounts from credentials or JSON, saves and removes them, and notifies AccountsEvents
 * listeners. It also holds config entries for history size limits, retention, sign-in retention
 * and customization state, which are read and observed through AccountsConfig.
 */
package com.seldezo.accounts

import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import org.json.JSONObject

interface Accounts : AccountsConfig{

    val count: Int

    val isMultiAccount: Boolean
    /**
     * The primary, default and first accounts may be null, but the last and current accounts are
     * non-null, so callers need no null check for those two.
     */
    val primaryAccount: Account?
    val defaultAccount: Account?
    val firstAccount: Account?
    val lastAccount: Account
    val currentAccount: Account
    val accounts: Array<Account>
     /**
      * Nullable result: the caller must handle the case where no next account is returned.
      */
     fun getNextAccount(account: Account): Account?

    fun isRemovable(account: Account): Boolean
     fun reload()

     fun saveAll()

     fun refresh()
     fun loadFromJson(json: JSONObject)
     fun findByNetwork(networkUrl: String): Account?
     fun findAccount(username: String, networkUrl: String): Account?
     fun setActiveAccount(account: Account)
    fun addListener(events: AccountsEvents)
    val activeUsername: String?

    fun containsAccount(account: Account): Boolean
    fun containsProfile(profile: Profile): Boolean
     fun clearSavedAccounts()
    fun parseAccount(json: String): Account?
     fun removeAccount(account: Account, reset: Boolean = true): Boolean

     /**
      * The user name and network URL are required, while the password and customization may be
      * null; a null return means no account was produced.
      */
     fun createAccount(
        username: String,
        password: String?,
         networkUrl: String,
        customization: Customization?
    ): Account?
     fun createFromJson(json: JSONObject): Account?
     fun findByDeviceId(deviceUniqueIdentifier: String): Account?
     fun getLinkedAccount(account: Account): Account?
     fun findSsoCounterpart(ssoAccount: Account): Account?
     fun createAuthAccount(username: String?, password: String?, networkUrl: String?, token: String?, provider: String?, authType: AccountType): Account
      fun saveAccount(account: Account)
     fun getProfileImage(account: Account): AccountProfileImage?


    val defaultContactEntry: ConfigEntry<String>
    /**
     * Each history size limit is its own Int entry, one per message kind: voice, image, text,
     * emergency, admin and alert.
     */
    val historyVoiceSizeEntry: ConfigEntry<Int>
    val protectHistoryEntry: ConfigEntry<Boolean>
    val removeAccountOnExitEntry: ConfigEntry<Boolean>
    val historyImageSizeEntry: ConfigEntry<Int>
    val historyTextMessageSizeEntry: ConfigEntry<Int>
    val historyEmergencySizeEntry: ConfigEntry<Int>
    val historyAdminSizeEntry: ConfigEntry<Int>
    val maxEntry: ConfigEntry<Int>
    val historyRetentionEntry: ConfigEntry<Int>
    val historyAlertSizeEntry: ConfigEntry<Int>
    val keepSignedIn: ConfigEntry<Boolean>
    val rememberAll: ConfigEntry<Boolean>
    fun customizationApplied(): ConfigEntry<Boolean>

    /**
     * The active account's settings and account revisions, as the server's account config sets
     * them; observers hear of each new one.
     */
    val settingsEntry: ConfigEntry<Int>
    val revisionEntry: ConfigEntry<Int>

    /**
     * The active account's pinned messages level (0: pinning is off).
     */
    fun pinnedMessagesLevel(): ConfigEntry<Int>

     fun isExpired(ts: Long): Boolean

}
