/*
 * Acts as the environment that the network layer reads from: it hands out injected collaborators,
 * holds mutable session state and forwards network events to registered lambdas. Most
 * collaborators arrive as dagger Lazy handles, so none is built until its first get. Session state
 * lives in private fields, and reset() returns it to defaults: the session key, the supernode list
 * with its preferred and fallback entries, and the offline message duration. Event methods only
 * reach the app after setCallbacks has run; before that, their events are dropped. The device id
 * is worked out once, on first request, and then cached.
 */
package com.seldezo.client.core.network

import android.content.Context
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.notifications.PendingNotificationManager
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.config.ConfigValueScope
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customizations
import com.seldezo.core.Endpoint
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.network.AppState
import com.seldezo.network.LoginServerConnector
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogueCore
import com.seldezo.network.NetworkSettings
import com.seldezo.network.NetworkSwitch
import com.seldezo.network.ProtocolParser
import com.seldezo.network.QualityOfService
import com.seldezo.network.Server
import com.seldezo.network.Supernodes
import com.seldezo.notifications.NotificationEventManager
import com.seldezo.notifications.PushNotifications
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.NetworkMonitor
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.util.StringUtils
import com.seldezo.zac.AppFlags
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

/**
 * Each dagger Lazy builds its value on the first get() and returns that same value afterwards,
 * while the javax Provider fields for adhocs and parsers follow their binding's scope on every
 * get().
 */
class NetworkCoreEnvironmentImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
    override val logger: Logger,
    private val cryptoProvider: Lazy<Crypto>,
    private val qosProvider: Lazy<QualityOfService>,
    private val pttBusProvider: Lazy<PttBus>,
    private val configProvider: Lazy<Config>,
    private val accountsProvider: Lazy<Accounts>,
    private val customizationsProvider: Lazy<Customizations>,
    private val loginServerConnectorProvider: Lazy<LoginServerConnector>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val recentsProvider: Lazy<Recents>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val supernodesProvider: Lazy<Supernodes>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val profileCacheDiskProvider: Lazy<PersistingProfileCache>,
    private val messageManagerProvider: Lazy<MessageManager>,
    private val contactInvitationNotificationManagerProvider: Lazy<PendingNotificationManager>,
    private val networkCorePrimaryProvider: Lazy<NetworkDialogueCore>,
    private val networkCoreSecondaryProvider: Lazy<NetworkDialogueCore>,
    private val serverProvider: Lazy<Server>,
    private val adhocsProvider: Provider<Adhocs>,
    private val dispatch: Dispatch,
    private val protocolParserFactory: Provider<ProtocolParser>,
    private val firebaseConfigProvider: Lazy<FirebaseConfig>,
    private val pushNotifications: PushNotifications
) : NetworkCoreEnvironment {
    // Read through account on every access, so it follows whichever account Accounts reports last.
    override val keyPair: RsaKeyPair?
        get() = account.keyPair

    override fun getContactManager(): ContactManager = contactManagerProvider.get()

    override fun getMessageEnvironment(): MessageEnvironment = messageEnvironmentProvider.get()
    override fun getDeviceId(): String = deviceIdLazy.value

    // Returns the factory itself rather than a parser, so callers can obtain parsers when they
    // need them.
    override fun getParserProvider(): Provider<ProtocolParser> = protocolParserFactory

    override fun getBackgroundDialogueCore(): NetworkDialogueCore = networkCoreSecondaryProvider.get()

    override fun getLoginServerConnector(): LoginServerConnector = loginServerConnectorProvider.get()

    // Looked up in the local config scope on each call, defaulting to false when the key is
    // absent.
    override fun isOffline(): Boolean =
        configProvider.get().configBase.getBooleanValue(ConfigKeys.offline, false, ConfigValueScope.LOCAL)

    private var _serverList: List<Endpoint> = listOf<Endpoint>()

    override fun getNotificationEvents(): NotificationEventManager = contactInvitationNotificationManagerProvider.get()

    override fun getMaxRetries(): Int = pingInterval

    override fun getQualityOfService(): QualityOfService = qosProvider.get()

    private val networkSettings = NetworkSettings()

    override fun getNetworkSettings(): NetworkSettings = networkSettings

    // These switches and the app state are created once per instance, and the getters always
    // return the same objects, so every caller shares their state.
    private val incoming = NetworkSwitch()
    private val outgoing = NetworkSwitch()
    private val locationTracker = NetworkSwitch()
    private val appState = AppState()

    override fun getIncoming(): NetworkSwitch = incoming

    override fun getOutgoing(): NetworkSwitch = outgoing

    override fun getLocationTracker(): NetworkSwitch = locationTracker

    override fun getAppState(): AppState = appState

    override var deviceSuffix: String? = null

    override var serverInfo: com.seldezo.network.ServerInfo? = null

    // Assigning the property runs its setter, which also clears the preferred and fallback
    // servers. The offline duration goes back to 60000, the same default that
    // setOfflineMessageDuration uses for values below 1.
    override fun reset() {
        supernodeAddresses = listOf()
        _sessionKey = ""
        networkSettings.update(null)
        _offlineMessageDuration = 60000
    }

    override fun getPushNotifications(): PushNotifications = pushNotifications

    override fun isUrgent(): Boolean = NetworkMonitor.getInstance().isWifi()

    // Copies the crypto key id into the session key, which getSessionKey and getNetworkId both
    // return.
    override fun refreshSessionKey() {
        _sessionKey = cryptoProvider.get().keyId
    }

    override fun getCurrentSupernode(): Endpoint? = _fallbackServer

    override fun getDialogueCore(): NetworkDialogueCore = networkCorePrimaryProvider.get()

    override fun getDispatch(): Dispatch = dispatch

    override fun getNetworkId(): String? {
        return _sessionKey
    }

    override fun getPrimarySupernode(): Endpoint? = _preferredServer

    // Does nothing until setCallbacks has supplied a relogin lambda.
    fun requestRelogin() {
        reloginCallback?.invoke()
    }

    override fun getAccounts(): Accounts = accountsProvider.get()

    // Resolved again on every access rather than stored, so a change of last account is seen
    // without a reset.
    override val account: Account
        get() = accountsProvider.get().lastAccount

    // Does nothing until setCallbacks has supplied a reconnect lambda.
    override fun requestReconnect() {
        reconnectCallback?.invoke()
    }

    override var history: History? = null
    override fun getTimestamp(): Long = 15L

    // All seven callbacks stay null until setCallbacks runs, and their ?.invoke calls silently
    // drop events until then.
    private var reloginCallback: (() -> Unit)? = null
    private var reconnectCallback: (() -> Unit)? = null
    private var contactStatusCallback: ((Boolean, Contact) -> Unit)? = null
    private var channelUsersChangedCallback: ((Channel?) -> Unit)? = null
    private var channelSubscribeStartedCallback: ((Contact?) -> Unit)? = null
    private var processProfilesCallback: ((List<Profile>?, List<Profile>?, Boolean, String?) -> Unit)? = null
    private var contactPublicKeyChangedCallback: ((Contact?, Boolean) -> Unit)? = null

    override fun setCallbacks(
        doRelogin: () -> Unit,
        doReconnect: () -> Unit,
        doContactStatus: (Boolean, Contact) -> Unit,
        doChannelUsersChanged: (Channel?) -> Unit,
        doChannelSubscribeStarted: (Contact?) -> Unit,
        doProcessProfiles: (List<Profile>?, List<Profile>?, Boolean, String?) -> Unit,
        doContactPublicKeyChanged: (Contact?, Boolean) -> Unit,
    ) {
        // All seven are replaced together, so a second call fully overrides the first
        // registration.
        reloginCallback = doRelogin
        reconnectCallback = doReconnect
        contactStatusCallback = doContactStatus
        channelUsersChangedCallback = doChannelUsersChanged
        channelSubscribeStartedCallback = doChannelSubscribeStarted
        processProfilesCallback = doProcessProfiles
        contactPublicKeyChangedCallback = doContactPublicKeyChanged
    }

    fun setPingInterval(interval: Int) {
        pingInterval = interval
    }

    private var _sessionKey: String = ""
    private var pingInterval: Int = 0
    // Kotlin's lazy is synchronized by default, so softDeviceId, with its possible config write,
    // runs at most once per instance, on the first getDeviceId.
    private val deviceIdLazy: kotlin.Lazy<String> = lazy { softDeviceId }
    private var _offlineMessageDuration: Int = 60000
    private var _currentNetwork: String? = null
    private var _preferredServer: Endpoint? = null
    private var _fallbackServer: Endpoint? = null

    override fun getSessionKey(): String {
        return _sessionKey
    }

    override fun getProfileCache(): PersistingProfileCache = profileCacheDiskProvider.get()

    override fun getRecents(): Recents = recentsProvider.get()

    override fun getPttBus(): PttBus = pttBusProvider.get()

    override fun getMessageManager(): MessageManager = messageManagerProvider.get()

    override fun getAccountId(): String? = account.displayLabel

    override fun getSignInManager(): SignInManager = signInManagerProvider.get()

    override fun getConfig(): Config = configProvider.get()

    override val crypto: Crypto
        get() = cryptoProvider.get()

    fun getProductName(): String {
        return customizationsProvider.get().localCustomization.productName
    }

    // 10000 when the Firebase flag for resuming interrupted messages is on, otherwise 0.
    override fun getRetryCount(): Int = if (firebaseConfigProvider.get().isResumeInterruptedMessagesEnabled) 10000 else 0

    override val powerManager: PowerManager
        get() = powerManagerProvider.get()

    override fun getServer(): Server = serverProvider.get()

    override fun getOfflineMessageDuration(): Int {
        return _offlineMessageDuration
    }

    override fun getAdhocs(): Adhocs = adhocsProvider.get()

    fun getProductId(): String {
        return customizationsProvider.get().localCustomization.productId
    }

    fun isFeatureFlagSet(): Boolean = AppFlags.useAuthTokens.get()

    override fun setOfflineMessageDuration(value: Int) {
        // Zero and negatives fall back to the default: 0 gives 60000, while 500 stays 500.
        _offlineMessageDuration = if (value < 1) 60000 else value
        logger.info("Offline message duration is " + _offlineMessageDuration + " ms")
    }

    override fun setNetworkName(network: String?) {
        _currentNetwork = network
    }

    // The getter returns a fresh ArrayList, so callers that change the returned list leave the
    // stored one untouched.
    override var supernodeAddresses: List<Endpoint>
        get() = ArrayList(_serverList)
        set(value) {
        // Copied on assignment as well, so later changes to the caller's list do not reach the
        // stored servers.
        _serverList = ArrayList<Endpoint>(value)
        // The preferred server is the first one with weight 30; otherwise the last server is the fallback
        _preferredServer = value.firstOrNull { it.weight == 30 }
        // For weights [10, 30, 30], preferred and fallback are both the second endpoint. For [10,
        // 20], preferred is null and fallback is the second endpoint. For an empty list, both are
        // null.
        _fallbackServer = _preferredServer ?: value.lastOrNull()
    }

    override fun getSupernodes(): Supernodes = supernodesProvider.get()

    // Like the other on* methods, this only forwards to the lambda from setCallbacks and does
    // nothing without one.
    override fun onContactPublicKeyChanged(contact: Contact, available: Boolean) {
        contactPublicKeyChangedCallback?.invoke(contact, available)
    }

    override fun onChannelSubscribeStarted(channel: Contact?) {
        channelSubscribeStartedCallback?.invoke(channel)
    }

    override fun onContactStatus(urgent: Boolean, contact: Contact) {
        contactStatusCallback?.invoke(urgent, contact)
    }

    override fun onChannelUsersChanged(channel: Channel) {
        channelUsersChangedCallback?.invoke(channel)
    }

    override fun processProfiles(
        profiles: List<Profile>?,
        missing: List<Profile>?,
        fromCache: Boolean,
        network: String?
    ) {
        // Passes all four arguments through unchanged, nulls included; the registered lambda
        // decides what to do with them.
        processProfilesCallback?.invoke(profiles, missing, fromCache, network)
    }

    // Uses the hardware device id if available, otherwise a generated one persisted in the config
    private val softDeviceId: String get() {
        val imageUtilsHash = StringUtils.nullIfEmpty(ImageUtils.getDeviceHash(appContext))
        if (imageUtilsHash == null) {
            logger.info("Using soft device id")
            with(configProvider.get()) {
                // A stored value is reused, so only the first call that finds none generates a key
                // id and writes it under this entry.
                var softDeviceId = StringUtils.nullIfEmpty(getEntryString("did"))
                if (softDeviceId == null) {
                    logger.info("Generating soft device id")
                    softDeviceId = cryptoProvider.get().keyId
                    setStringValue("did", softDeviceId)
                }
                return softDeviceId
            }
        }
        // When the hash is present, the config is neither read nor written.
        return imageUtilsHash
    }

    companion object {
        const val MAX_SESSIONS: Int = 8
    }
}
