/*
 * Implements Account as a single shared object whose reads return fixed values and whose calls
 * mostly do nothing. Each overridden property either returns a constant or reads one private
 * backing field. The field names rarely match the properties that read them, so the field decides
 * the value, not the property name. Three pieces of state can change: setChannels writes
 * channelList, loadFromJson writes serverSettingsJson, and the first contactList read builds the
 * lazy list. clone, copyInstance and the with… builders all return this same object, so every
 * holder sees those changes.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.GatewayInspection
import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.client.core.ConstantConfigEntry
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactIdUseCase
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import com.seldezo.core.Endpoint
import com.seldezo.core.Logger
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.utils.DefaultCustomization
import kotlin.Lazy
import org.json.JSONObject

/**
 * An empty stand-in account.
 */
object EmptyAccount : Account {
    private val isFirstRun: Boolean = false
    private val isDebugMode: Boolean = false
    private val isTrialExpired: Boolean = false
    /**
     * Read only by hasPendingChanges. No method of this object assigns it, so that call returns
     * false.
     */
    private var isLoggedIn: Boolean = false
    private val accountSettingsJson: JSONObject? = null
    /**
     * Built on the first contactList read and reused after that. The list gets an empty
     * logger, an id use case that gives every contact the same id, and null as its third argument.
     */
    private val lazyContactList: Lazy<ContactList> = lazy { createContactList() }
    private val userName: String? = null
    private val isConnectedFlag: Boolean = false
    /**
     * Written by loadFromJson and read back by profileJson. Because this is a single shared
     * object, every holder sees the last value stored, including null.
     */
    private var serverSettingsJson: JSONObject? = null
    private val isConnectable: Boolean = false
    /**
     * This entry and autoConnectSetting are both built from false. settingEntry exposes this one
     * and autoSignInEntry exposes the other, which is declared only as ConfigEntry.
     */
    private val connectionState: ConstantConfigEntry<Boolean> = ConstantConfigEntry(false)
    private val autoConnectSetting: ConfigEntry<Boolean> = ConstantConfigEntry(false)
    private val maxMessageDuration: Long = 0
    private val isHidden: Boolean = false
    /**
     * The only backing flag set to true. isSsoAccount returns it, so that read yields true.
     */
    private val isEnabledByDefault: Boolean = true
    private val isSmsEnabled: Boolean = false
    private val groups: Boolean = false
    private val maxContacts: Int = 0
    private val maxGroups: Int = 0
    private val lastSyncTime: Long = 0
    private val parentAccount: Account? = null
    private val sessionExpiryTime: Long = 0
    private val lastError: String = ""
    private val creationTime: Long = 0
    /**
     * Set by setChannels and returned by channels. Every user of the object shares it, and so
     * does clone(), which returns the same instance.
     */
    private var channelList: List<Endpoint>? = null
    private val defaultGroup: String = ""
    private val licenseKey: String? = null
    private val isAdmin: Boolean = false
    private val unsupportedFeatureA: String? = null
    private val unsupportedFeatureB: String? = null
    private val accountPassword: String? = null
    private val authToken: String? = null
    private val isRegistered: Boolean = false
    private val maxRetries: Int = 0
    private val isTestAccount: Boolean = false
    private val serverName: String = ""
    private val organizationId: String? = null
    private val isSupervisor: Boolean = false
    private val isPaused: Boolean = false
    private val displayName: String = ""
    private val avatarUrl: String = ""
    private val ssoUrlValue: String = ""
    private val networkUrl: String = ""
    /**
     * The settings property returns this shared object, so every settings read or write made
     * through an EmptyAccount reaches EmptyAccountSettings.
     */
    private val accountSettings: EmptyAccountSettings = EmptyAccountSettings

    // ==================================================================================
    // Account properties
    // ==================================================================================

    override val profile: Profile = NetworkProfile()
    /**
     * setAccountType ignores its argument, so this stays Seldezo.
     */
    override val accountType: AccountType = AccountType.Seldezo
    override val isPremium: Boolean = false
    override val isSsoEnabled: Boolean = false
    override val keyPair: RsaKeyPair? = null
    override val displayLabel: String = ""
    /**
     * applyCustomization ignores its arguments, so this stays DefaultCustomization, and isWork
     * reads from it.
     */
    override val customization: Customization = DefaultCustomization

    // Property accessors
    override val username: String get() = serverName
    override val lastUpdateTime: Long get() = maxMessageDuration
    override val networkName: String? get() = authToken
    override val isSsoAccount: Boolean get() = isEnabledByDefault
    override val accountId: String get() = displayName
    override val isActive: Boolean get() = isTestAccount
    override val isTrial: Boolean get() = isSupervisor
    override val isLocked: Boolean get() = isFirstRun
    override val isDeleted: Boolean get() = groups
    override val channels: List<Endpoint>? get() = channelList
    override val isAuthorized: Boolean get() = isConnectedFlag
    override val isReady: Boolean get() = isPaused
    /**
     * The type is nullable, but this returns an empty string, never null. address, nickname and
     * loginToken behave the same way, while networkName, serverUrl and phone return null.
     */
    override val provider: String? get() = defaultGroup
    override val autoSignInEntry: ConfigEntry<Boolean> get() = autoConnectSetting
    override val serverUrl: String? get() = organizationId
    override val passwordHash: String? get() = userName
    override val name: String get() = avatarUrl
    override val networkLabel: String? get() = accountPassword
    override val expiryTime: Long get() = lastSyncTime
    override val status: Int get() = maxRetries
    override val settingEntry: ConfigEntry<Boolean> get() = connectionState
    override val isDirty: Boolean get() = isDebugMode
    override val createdTime: Long get() = creationTime
    override val userLevel: Int get() = maxContacts
    override val isVerified: Boolean get() = isAdmin
    override val isPending: Boolean get() = isTrialExpired
    override val isRemote: Boolean get() = isRegistered
    override val isOffline: Boolean get() = isSmsEnabled
    override val ssoUrl: String? get() = unsupportedFeatureA
    override val secondaryToken: String? get() = unsupportedFeatureB
    override val sessionId: Long get() = sessionExpiryTime
    override val siblingAccount: Account? get() = parentAccount
    override val settingsJson: JSONObject? get() = accountSettingsJson
    override val loginToken: String? get() = ssoUrlValue
    override val isAnonymous: Boolean get() = isConnectable
    override val retryCount: Int get() = maxGroups
    override val profileJson: JSONObject? get() = serverSettingsJson
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still build only one
     * list.
     */
    override val contactList: ContactList get() = lazyContactList.value
    override val phone: String? get() = licenseKey
    override val address: String? get() = lastError
    override val isSuspended: Boolean get() = isHidden
    override val nickname: String? get() = networkUrl
    override val settings: EmptyAccountSettings get() = accountSettings
    /**
     * setSignedIn ignores its argument, so this always stays false.
     */
    override val isSignedIn: Boolean get() = false

    // ==================================================================================
    // no-op / empty methods
    // ==================================================================================

    override fun setPassword(value: String?) {}
    override fun setDisplayName(value: String?) {}
    override fun addMessageRecord(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) {}
    override fun applyCustomization(customization: Customization, serverConfig: String?) {}
    override fun applyDefaults(defaults: com.seldezo.config.DefaultValues) {}
    /**
     * Returns false even when passed this object. isSameNetwork, by contrast, is true only for
     * EmptyAccount itself.
     */
    override fun isSameAccount(other: Account?): Boolean = false
    override fun setAccountType(value: AccountType) {}
    /**
     * Keeps the given reference, null included, and channels returns it unchanged.
     */
    override fun setChannels(value: List<Endpoint>?) { channelList = value }
    /**
     * Only this loader stores anything. updateFromJson and mergeFrom leave serverSettingsJson as
     * it is.
     */
    override fun loadFromJson(data: JSONObject?) { serverSettingsJson = data }
    override fun setStatus(value: Int, extra: Boolean) {}
    override fun setEnabled(value: Boolean) {}
    override fun setTrialNetwork(trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long) {}
    override fun addPacket(packets: Array<ByteArray>?, timestamp: Long) {}
    override fun matchesAccountId(accountId: String?): Boolean = false
    override fun matchesNetwork(networkUrl: String?, username: String?): Boolean = false
    override fun matchesCredentials(networkUrl: String?, username: String?, password: String?): Boolean = false
    /**
     * Returns the object itself, so clone never yields a second instance, and identity-based
     * checks such as isSameNetwork treat the result as equal.
     */
    fun copyInstance(): EmptyAccount = this
    override fun clone(): Account = copyInstance()
    /**
     * Ignores both arguments and returns this object unchanged. withUsername, withPassword and
     * withNetwork behave the same way.
     */
    override fun withAuthToken(useAuthTokens: Boolean, token: String?): EmptyAccount = this
    override fun mergeFrom(other: Account?) {}
    override fun setSsoUrl(value: String?) {}
    override fun updateFromJson(data: JSONObject?) {}
    override fun setMuted(value: Boolean) {}
    override fun resetState() {}
    override fun setSilent(value: Boolean) {}
    /**
     * A plain object without an equals override compares by identity. So only EmptyAccount itself
     * gives true, and null gives false.
     */
    override fun isSameNetwork(other: Account?): Boolean = this == other
    override fun setToken(name: String?) {}
    override fun addLinkedAccount(account: Account?) {}
    override fun setProvider(value: String?) {}
    override fun setLocked(value: Boolean) {}
    /**
     * True for any non-null account whose isTrial is false. EmptyAccount's own isTrial is
     * false, so isSameAccount2(EmptyAccount) returns true, while isSameAccount2(null) returns false.
     */
    override fun isSameAccount2(other: Account?): Boolean = other != null && !other.isTrial
    override fun withNetwork(networkUrl: String?): EmptyAccount = this
    /**
     * Builds a new empty JSONObject on each call. It does not include the object stored by
     * loadFromJson.
     */
    override fun toJson2(): JSONObject = JSONObject()
    override fun setDeviceId(value: String?) {}
    override fun withUsername(value: String?): EmptyAccount = this
    override fun setNetworkUrl(value: String?) {}
    override fun setEmail(value: String?) {}
    override fun isSsoUrl(value: String?): Boolean = false
    override fun withPassword(value: String?): EmptyAccount = this
    override fun clearPasswordHash() {}
    /**
     * Returns null without consulting contactList, so contacts in that list are never found here.
     */
    override fun findContact(contactName: String, contactChannel: Boolean): Contact? = null
    override fun hasPendingChanges(): Boolean = isLoggedIn

    // ==================================================================================
    // Nested classes
    // ==================================================================================

    class EmptyLogger : Logger

    /**
     * Returns an empty string for every name and type, null included. Every contact in the lazy
     * list therefore shares that id.
     */
    class EmptyContactIdUseCase : ContactIdUseCase {
        override fun invoke(name: String?, type: Int): String = ""
    }

    /**
     * Private and called only from the lazy delegate, so it runs at most once.
     */
    private fun createContactList(): ContactListImpl = ContactListImpl(EmptyLogger(), EmptyContactIdUseCase(), null)

    /**
     * Unlike the constants around it, this value comes from the customization object.
     */
    override val isWork: Boolean get() = customization.isWork
    override val isSdkAccount: Boolean get() = false
    override val isGatewayAccount: Boolean get() = false
    /**
     * Created once at initialization and shared by every reader.
     */
    override val gatewayInspection: GatewayInspection = GatewayInspection()
    override val savedCount: Int get() = 0
    override val savedTime: Long get() = 0L
    /**
     * Ignores all three arguments, so savedCount and savedTime stay 0.
     */
    override fun saveContactCount(count: Int, savedCount: Int, savedTime: Long) {}
    override fun clearData() {}
    override fun setSignedIn(signedIn: Boolean) {}
    override val lastChannelPassword: String? get() = null
    override val isRingerOverridden: Boolean get() = false
}
