package com.seldezo.accounts

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.config.ConfigEntry
import com.seldezo.config.DefaultValues
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.RsaKeyPair
import org.json.JSONObject

/**
 * Values that may be absent are nullable; counters and times are plain Long or Int with no null
 * state.
 */
interface Account {
    val accountType: AccountType
    val accountId: String?
    val customization: Customization
    val displayLabel: String?
    val expiryTime: Long
    val isActive: Boolean
    val isVerified: Boolean
    val isAuthorized: Boolean
    val isReady: Boolean
    val isSsoEnabled: Boolean
    val isSsoAccount: Boolean
    val isDirty: Boolean
    val isSignedIn: Boolean
    val isDeleted: Boolean
    val isLocked: Boolean
    val isPremium: Boolean
    val isRemote: Boolean
    val isOffline: Boolean
    val isSuspended: Boolean
    val isTrial: Boolean
    val keyPair: RsaKeyPair?
    val lastUpdateTime: Long
    val loginToken: String?
    val isAnonymous: Boolean
    val networkLabel: String?
    val networkName: String?
    val nickname: String?
    val username: String?
    val passwordHash: String?
    val secondaryToken: String?
    val ssoUrl: String?
    val phone: String?
    val address: String?
    /**
     * A work account: one that names a network or signs in through SSO (ClientAccount). Its callers
     * read it so: work mode of the group-conversation picker, no IAP experiment, protocol version 1
     * unless the server names one, the network sent with feedback; a scanned user or channel code
     * opens a profile only for an account that is not one (QRCodeCaptureActivity).
     */
    val isPending: Boolean
    /**
     * Per-account Boolean config entries; Accounts declares entries with the same names for the
     * whole collection.
     */
    val settingEntry: ConfigEntry<Boolean>
    val autoSignInEntry: ConfigEntry<Boolean>
    val settings: AccountSettings
    val serverUrl: String?
    val profile: Profile
    val sessionId: Long
    val contactList: ContactList
    val channels: List<Endpoint>?
    val profileJson: JSONObject?
    val settingsJson: JSONObject?
    val siblingAccount: Account?
    val status: Int
    val createdTime: Long
    val provider: String?
    val name: String?
    val retryCount: Int
    val userLevel: Int

    fun setNetworkUrl(url: String?)
    fun findContact(contactName: String, contactChannel: Boolean): Contact?
    fun setChannels(channels: List<Endpoint>?)
    fun setToken(token: String?)
    fun setProvider(provider: String?)
    fun setSsoUrl(url: String?)
    fun setEmail(email: String?)
    fun setAccountType(accountType: AccountType)
    fun setDisplayName(displayName: String?)
    fun setPassword(password: String?)
    fun setDeviceId(deviceId: String?)
    fun setEnabled(enabled: Boolean)
    fun setLocked(locked: Boolean)
    fun clearPasswordHash()
    fun hasPendingChanges(): Boolean
    /**
     * A user name with a password or a token: what a sign-in needs before any network activity.
     */
    fun hasCredentials(): Boolean = isReady && (isLocked || isSsoEnabled)
    fun withNetwork(networkUrl: String?): Account
    fun isSsoUrl(ssoUrl: String?): Boolean
    fun clone(): Account
    /**
     * Stores the given account as this account's sibling (trial) account.
     */
    fun mergeFrom(account: Account?)
    fun addLinkedAccount(account: Account?)
    fun isSameNetwork(account: Account?): Boolean
    fun isSameAccount(account: Account?): Boolean
    fun isSameAccount2(account: Account?): Boolean
    fun matchesNetwork(networkUrl: String?, username: String?): Boolean
    fun matchesCredentials(networkUrl: String?, username: String?, password: String?): Boolean
    fun matchesAccountId(accountId: String?): Boolean
    fun withPassword(password: String?): Account
    fun withUsername(username: String?): Account
    fun withAuthToken(useAuthTokens: Boolean, token: String?): Account
    fun toJson2(): JSONObject

    /**
     * The day count is paired with the millisecond time it was taken at, so both must be passed
     * together.
     */
    fun setTrialNetwork(
        trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long
    )

    fun applyCustomization(customization: Customization, serverConfig: String?)
    /** The setting defaults that came with the customization; the account keeps them. */
    fun applyDefaults(defaults: DefaultValues)
    fun resetState()
    fun loadFromJson(json: JSONObject?)
    fun updateFromJson(json: JSONObject?)

    /**
     * Same four-part key that AccountSettings.hasMessage and addMessageRecord take.
     */
    fun addMessageRecord(
        contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int
    )

    /**
     * Every byte array passed in one call shares the single timestamp ts.
     */
    fun addPacket(data: Array<ByteArray>?, ts: Long)
    fun setSilent(silent: Boolean)
    fun setMuted(muted: Boolean)
    fun setStatus(status: Int, solo: Boolean)

    /**
     * A work account: its network's customization is a work one (managed options, no contact
     * invitations).
     */
    val isWork: Boolean

    /** Signed in by the app's SDK rather than from the app's own screens. */
    val isSdkAccount: Boolean

    /** Signs in with credentials handed out by a gateway, which gatewayInspection tells when to renew. */
    val isGatewayAccount: Boolean
    val gatewayInspection: GatewayInspection

    /** The contact count last stored and the time it last changed. */
    val savedCount: Int
    val savedTime: Long
    fun saveContactCount(count: Int, savedCount: Int, savedTime: Long)

    /** Removes what is stored on the device under this account's keys. */
    fun clearData()
    fun setSignedIn(signedIn: Boolean)
    val lastChannelPassword: String?

    /** The ringer mode is set by the account's own rule, so the device's Do Not Disturb state is not applied. */
    val isRingerOverridden: Boolean

    /** The contact list record stored for this account exists. */
    fun hasCachedData(): Boolean = settingsJson != null

    /** A signed-in user name has a profile on the server. */
    fun hasProfile(): Boolean = isReady

    /** The adhoc's participants that this account's contact list holds as users, in participant order. */
    fun getAdhocUsers(adhoc: Adhoc): List<User> = adhoc.participants.userNames.mapNotNull { contactList.findUser(it) }

    val analyticsId: String
        get() = AnalyticsIdentity.hashUsername(username.orEmpty(), customization, ServiceLocator.crypto)

    /** The channel search groups the server's config names; null when it names none. */
    val searchGroups: Array<String>?
        get() = contactList.serverConfig?.optJSONArray("search_groups")?.let { a -> Array(a.length()) { a.optString(it) } }

    /**
     * Keeps the login's admin, permission and restriction flags in the account settings.
     */
    fun setPermissions(admin: Boolean, permissions: Boolean, restrictions: Boolean) {
        settings.setBoolValue("admin", admin)
        settings.setBoolValue("permissions", permissions)
        settings.setBoolValue("restrictions", restrictions)
    }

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
