package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Endpoint
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.notifications.NotificationEventManager
import com.seldezo.notifications.PushNotifications
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import javax.inject.Provider

/**
 * Hands network code its collaborators; most getters are declared non-null.
 */
interface NetworkCoreEnvironment {
    /**
     * Nullable and mutable, whereas getSupernodes always returns a value.
     */
    var supernodeAddresses: List<Endpoint>?

    fun getNetworkId(): String

    fun getContactManager(): ContactManager

    fun getDispatch(): Dispatch

    fun getHistory(): History

    /**
     * setHistory accepts null even though getHistory is declared non-null.
     */
    fun setHistory(history: History?)

    fun getRecents(): Recents

    fun getPowerManager(): PowerManager

    fun getKeyPair(): RsaKeyPair

    fun getDeviceId(): String

    fun getMaxRetries(): Int

    fun isOffline(): Boolean

    fun getNotificationEvents(): NotificationEventManager

    fun getSignInManager(): SignInManager

    fun getMessageManager(): MessageManager

    fun getPttBus(): PttBus

    fun getCrypto(): Crypto

    fun getProfileCache(): PersistingProfileCache

    fun getLogger(): Logger

    fun getAppVersion(): String

    fun getClientVersion(): String

    fun getLanguage(): String

    fun getMessageEnvironment(): MessageEnvironment

    /**
     * Returns a Provider, so each get() may supply a separate ProtocolParser instance.
     */
    fun getParserProvider(): Provider<ProtocolParser>

    /**
     * Two getters return a NetworkDialogueCore, so choose the background one or the default one
     * deliberately.
     */
    fun getBackgroundDialogueCore(): NetworkDialogueCore

    fun getPushNotifications(): PushNotifications

    fun getDialogueCore(): NetworkDialogueCore

    fun getServerUrl(): String

    fun getQualityOfService(): QualityOfService

    var status: Int

    val isEnabled: Boolean

    fun getCurrentSupernode(): Endpoint

    fun getPrimarySupernode(): Endpoint

    fun getSupernodes(): Supernodes

    fun getAccount(): Account

    fun reset()

    fun getLoginServerConnector(): LoginServerConnector

    fun getServer(): Server

    fun getAccounts(): Accounts

    fun getAdhocs(): Adhocs

    fun getTimestamp(): Long

    val isUrgent: Boolean

    /**
     * The retry count is read and written separately from the Int returned by getMaxRetries.
     */
    fun getRetryCount(): Int

    fun setRetryCount(value: Int)

    fun setNetworkName(networkName: String?)

    fun refreshNetwork()

    fun disconnect()

    /**
     * All seven callbacks are non-null and are registered together in this one call.
     */
    fun setCallbacks(
        doRelogin: (() -> Unit),
        doReconnect: (() -> Unit),
        doContactStatus: ((Boolean, Contact) -> Unit),
        doChannelUsersChanged: ((Channel) -> Unit),
        doChannelSubscribeStarted: ((Contact) -> Unit),
        doProcessProfiles: ((List<Profile>?, List<Profile>?, Boolean, String?) -> Unit),
        doContactPublicKeyChanged: ((Contact, Boolean) -> Unit)
    )

    /**
     * contact may be null alongside the urgent flag.
     */
    fun setUrgent(urgent: Boolean, contact: Contact?)

    fun updateChannel(channel: Channel?)

    fun updateContact(channel: Contact?)

    fun setContactAvailable(contact: Contact?, available: Boolean)

    /**
     * The parameters match the doProcessProfiles callback registered in setCallbacks.
     */
    fun processProfiles(profiles: List<Profile>?, missing: List<Profile>?, fromCache: Boolean, network: String?)
}
