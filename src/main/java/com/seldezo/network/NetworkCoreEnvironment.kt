package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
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
 * Hands network code its collaborators. The members read as properties from Kotlin (keyPair,
 * logger, history, crypto, account, powerManager) are also the getters Java callers use.
 */
interface NetworkCoreEnvironment {
    /**
     * The supernode addresses last handed out by the login server; setting them also picks the
     * primary (weight 30) and current supernodes.
     */
    var supernodeAddresses: List<Endpoint>

    fun getContactManager(): ContactManager

    fun getDispatch(): Dispatch

    /**
     * Null until the signed-in account's history is set.
     */
    var history: History?

    fun getRecents(): Recents

    val powerManager: PowerManager

    /**
     * The current account's key pair; null while the account has none.
     */
    val keyPair: RsaKeyPair?

    fun getDeviceId(): String

    fun getMaxRetries(): Int

    /**
     * The longest message, in ms, that may be recorded while offline.
     */
    fun getOfflineMessageDuration(): Int

    fun setOfflineMessageDuration(value: Int)

    fun isOffline(): Boolean

    fun getNotificationEvents(): NotificationEventManager

    fun getSignInManager(): SignInManager

    fun getConfig(): Config

    fun getMessageManager(): MessageManager

    fun getPttBus(): PttBus

    val crypto: Crypto

    fun getProfileCache(): PersistingProfileCache

    val logger: Logger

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

    fun getQualityOfService(): QualityOfService

    /**
     * The network settings last sent by the server.
     */
    fun getNetworkSettings(): NetworkSettings

    /**
     * The incoming and outgoing traffic switches; a sign-in turns both off while it starts the
     * new session.
     */
    fun getIncoming(): NetworkSwitch

    fun getOutgoing(): NetworkSwitch

    /**
     * The location tracking switch; a sign-out or sign-in error turns it off.
     */
    fun getLocationTracker(): NetworkSwitch

    fun getAppState(): AppState

    fun getBlueParrott(): com.seldezo.core.bluetooth.BlueParrottSdkConnection =
        com.seldezo.core.ServiceLocator.blueParrottSdkConnection

    /** The last digits of the device's numeric id, set once when the client starts. */
    var deviceSuffix: String?

    /** The supernode that answered the last locations exchange. */
    var serverInfo: ServerInfo?

    /**
     * Drops what the last session left: the supernode addresses, the session key, the settings
     * the server sent and the offline message duration.
     */
    fun reset()

    /**
     * The fallback supernode: the primary one when there is one, else the last address.
     */
    fun getCurrentSupernode(): Endpoint?

    /**
     * The supernode with weight 30, if any.
     */
    fun getPrimarySupernode(): Endpoint?

    fun getSupernodes(): Supernodes

    /**
     * The last account of Accounts.
     */
    val account: Account

    /**
     * The signed-in user's name (the account's display label).
     */
    fun getAccountId(): String?

    /**
     * What requests authenticate with: the session's auth token where the login server hands them out
     * (NetworkRouter keeps it on the account as withAuthToken does), else the account's password hash.
     */
    fun getAuthToken(): String? = account.let { if (it.isPremium && it.isSsoEnabled) it.nickname else it.loginToken }

    fun getLoginServerConnector(): LoginServerConnector

    fun getServer(): Server

    fun getAccounts(): Accounts

    fun getAdhocs(): Adhocs

    fun getTimestamp(): Long

    fun isUrgent(): Boolean

    fun getRetryCount(): Int

    fun setNetworkName(networkName: String?)

    /**
     * The id of the current session (the session key): callers capture it and compare it later,
     * so work from an earlier session is dropped.
     */
    fun getNetworkId(): String?

    /**
     * The key of the current session; refreshSessionKey starts a new one.
     */
    fun getSessionKey(): String

    fun refreshSessionKey()

    /**
     * Hands a lost connection to the doReconnect callback registered in setCallbacks.
     */
    fun requestReconnect()

    /**
     * All seven callbacks are registered together in this one call.
     */
    fun setCallbacks(
        doRelogin: (() -> Unit),
        doReconnect: (() -> Unit),
        doContactStatus: ((Boolean, Contact) -> Unit),
        doChannelUsersChanged: ((Channel?) -> Unit),
        doChannelSubscribeStarted: ((Contact?) -> Unit),
        doProcessProfiles: ((List<Profile>?, List<Profile>?, Boolean, String?) -> Unit),
        doContactPublicKeyChanged: ((Contact?, Boolean) -> Unit)
    )

    /**
     * The on* members hand their arguments to the matching callback registered in setCallbacks;
     * each does nothing until setCallbacks has run.
     */
    fun onContactStatus(urgent: Boolean, contact: Contact)

    fun onChannelUsersChanged(channel: Channel)

    fun onChannelSubscribeStarted(channel: Contact?)

    fun onContactPublicKeyChanged(contact: Contact, available: Boolean)

    /**
     * The parameters match the doProcessProfiles callback registered in setCallbacks.
     */
    fun processProfiles(profiles: List<Profile>?, missing: List<Profile>?, fromCache: Boolean, network: String?)
}
