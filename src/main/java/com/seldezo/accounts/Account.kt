package com.seldezo.accounts

import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import com.seldezo.core.Endpoint
import com.seldezo.crypto.RsaKeyPair
import org.json.JSONObject

/**
 * Values that may be absent are nullable; counters and times are plain Long or Int with no null
 * state.
 */
interface Account {
    val accountType: AccountType
    val accountId: String?
    val customization: Customization?
    val displayLabel: String?
    val displayName: String?
    val email: String?
    val expiryTime: Long
    val isActive: Boolean
    val isVerified: Boolean
    val isAuthorized: Boolean
    val isReady: Boolean
    val isSsoEnabled: Boolean
    val isDirty: Boolean
    val isSignedIn: Boolean
    val isDeleted: Boolean
    val isLocked: Boolean
    val isPremium: Boolean
    val isRemote: Boolean
    val isSuspended: Boolean
    val isTrial: Boolean
    val keyPair: RsaKeyPair?
    val lastUpdateTime: Long
    val loginToken: String?
    val isAnonymous: Boolean
    val networkLabel: String?
    val networkName: String?
    val nickname: String?
    val passwordHash: String?
    val secondaryToken: String?
    val phone: String?
    val address: String?
    val isPending: Boolean
    /**
     * Per-account Boolean config entries; Accounts declares entries with the same names for the
     * whole collection.
     */
    val settingEntry: ConfigEntry<Boolean>
    val autoSignInEntry: ConfigEntry<Boolean>
    val settings: AccountSettings?
    val serverUrl: String?
    val profile: Profile?
    val sessionId: Long
    val contactList: ContactList?
    val channels: List<Endpoint>
    val profileJson: JSONObject?
    val settingsJson: JSONObject?
    val jsonBackup: JSONObject?
    val status: Int
    val createdTime: Long
    val provider: String?
    val isStale: Boolean
    val name: String?
    val retryCount: Int
    val retryLimit: Int
    val isSilent: Boolean
    val isMuted: Boolean

    fun setName(name: String?)
    fun setNetworkName(name: String?)
    fun setNetworkUrl(url: String?)
    fun findContact(contactName: String, contactChannel: Boolean): Contact?
    fun setChannels(channels: List<Endpoint>)
    fun setToken(token: String?)
    fun setProvider(provider: String?)
    fun setSsoUrl(url: String?)
    fun setEmail(email: String?)
    fun setAccountType(accountType: AccountType)
    fun setDisplayName(displayName: String?)
    fun clearPasswordHash()
    /**
     * Returns a non-null Account, unlike Accounts.findByNetwork, whose result is nullable.
     */
    fun findByNetwork(networkUrl: String): Account
    fun isSsoUrl(ssoUrl: String): Boolean
    fun clone(): Account
    fun findSsoCounterpart(): Account?
    fun mergeTrialAccount(trialAccount: Account)
    fun copyFrom(account: Account)
    fun isSameNetwork(account: Account): Boolean
    fun isSameUser(account: Account): Boolean
    fun isSameAccount(networkUrl: String, username: String): Boolean
    fun matchesCredentials(networkUrl: String, username: String, password: String): Boolean
    fun hasAccountId(accountId: String): Boolean
    fun withPassword(password: String): Account
    fun withUsername(username: String): Account
    fun withAuthToken(useAuthTokens: Boolean, token: String?): Account

    /**
     * The day count is paired with the millisecond time it was taken at, so both must be passed
     * together.
     */
    fun setTrialNetwork(
        trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long
    )

    fun applyCustomization(customization: Customization, serverConfig: String?)
    /**
     * Unlike copyFrom, mergeFrom returns a Boolean result that callers can act on.
     */
    fun mergeFrom(account: Account): Boolean
    fun setDeleted(deleted: Boolean)
    fun setSuspended(suspended: Boolean)
    fun resetState()
    fun loadFromJson(json: JSONObject)
    fun updateFromJson(json: JSONObject)

    /**
     * Same four-part key that AccountSettings.hasMessage and addMessageRecord take.
     */
    fun addMessageRecord(
        contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int
    )

    /**
     * Every byte array passed in one call shares the single timestamp ts.
     */
    fun addPacket(data: Array<ByteArray>, ts: Long)
    fun setSilent(silent: Boolean)
    fun setMuted(muted: Boolean)
    fun setStatus(status: Int, solo: Boolean)

    /**
     * Constants sit in a nested class, so they are reached as
     * Account.AccountDefaults.DEFAULT_MODE.
     */
    class AccountDefaults {
        companion object {
            const val DEFAULT_MODE = 0
            /**
             * Declared as Long, not Int like DEFAULT_MODE; keep the type when comparing against
             * Long fields.
             */
            const val DEFAULT_TIMEOUT: Long = 8
        }
    }
}
