/*
 * Keeps the application's shared services in static fields, so code without access to injection
 * can reach them through plain property reads. The injector builds the one instance. It passes in
 * some objects already built (context, logger, config, paths, language manager) and the rest as
 * Lazy or Provider handles, and the init block copies each one into the companion. Each companion
 * getter then resolves its field or handle on every read. A Lazy builds its object on the first
 * get() and returns that same object afterwards, while a Provider asks the injector again each
 * time. Reading a lateinit-backed getter before the instance exists throws
 * UninitializedPropertyAccessException.
 */
package com.seldezo.core

import android.content.Context

import com.seldezo.addressbook.AddressBookStorage
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.notifications.BadgeNotificationManager
import com.seldezo.config.Config
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.crypto.Crypto
import com.seldezo.di.ForegroundScope
import com.seldezo.emergency.Emergency
import com.seldezo.history.History
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapSeldezoWorkClient
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.overlay.Overlays
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.recents.Recents
import com.seldezo.ui.notifications.NotificationIntents
import com.seldezo.util.Runner
import com.seldezo.util.Time

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

/**
 * Receives the app-wide dependencies from the injector and exposes them statically.
 */
@Singleton
class ServiceLocator @Inject constructor(
    @ApplicationContext _appContext: Context,
    _logger: Logger,
    _config: Config,
    _paths: PathsProvider,
    _languageManager: LanguageManager,

    _permissionsProvider: Lazy<Permissions>,
    _customizationsProvider: Lazy<Customizations>,
    _powerManagerProvider: Lazy<PowerManager>,
    @ForegroundScope _uiRunnerProvider: Lazy<Runner>,
    _timeProvider: Lazy<Time>,
    _cryptoProvider: Lazy<Crypto>,
    _storageProvider: Lazy<PersistingStorage>,
    _foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>,
    _displayNamesProvider: Lazy<DisplayNames>,
    _alerterProvider: Lazy<Alerter>,
    _audioManagerProvider: Lazy<AudioManager>,
    _contactManagerProvider: Lazy<ContactManager>,
    _codecFactoryProvider: Lazy<CodecFactory>,
    _recentsProvider: Lazy<Recents>,
    _pttBusProvider: Lazy<PttBus>,
    _networkCoreEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    _appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>,
    _uiManagerProvider: Lazy<UiManager>,
    _mdmConfigManagerProvider: Lazy<MdmConfigManager>,
    _contactSelectorProvider: Provider<ContactSelector>,
    _emergencyProvider: Lazy<Emergency>,
    _defaultContactTrackerProvider: Lazy<DefaultContactTracker>,
    _blueParrottSdkConnectionProvider: Lazy<BlueParrottSdkConnection>,
    _pttButtonsProvider: Lazy<PttButtons>,
    _historyProvider: Provider<History>,
    _iapClientProvider: Lazy<IapClient>,
    _iapSeldezoWorkClientProvider: Lazy<IapSeldezoWorkClient>,
    _sppClientProvider: Lazy<BluetoothSppClient>,
    _analyticsProvider: Provider<AnalyticsController>,
    _messageEnvironmentProvider: Lazy<MessageEnvironment>,
    _messageManagerProvider: Lazy<MessageManager>,
    _overlaysProvider: Lazy<Overlays>,
    _clientProvider: Lazy<CoreClient>,
    _notificationIntentsProvider: Lazy<NotificationIntents>,
    _notificationUpdaterProvider: Lazy<BadgeNotificationManager>
) {
    // Copies every argument into the companion fields. The private setters and private lateinit
    // fields are reachable here because a class may use its companion's private members. If the
    // injector built a second instance, this block would overwrite all of them with the newer
    // instance's values and handles.
    init {
        appContext = _appContext
        logger = _logger
        config = _config
        paths = _paths
        languageManager = _languageManager

        // From here on only handles are stored, so building the locator constructs none of these
        // services. Each is built no earlier than the first read of its getter.
        permissionsProvider = _permissionsProvider
        customizationsProvider = _customizationsProvider
        powerManagerProvider = _powerManagerProvider
        uiRunnerProvider = _uiRunnerProvider
        timeProvider = _timeProvider
        cryptoProvider = _cryptoProvider
        storageProvider = _storageProvider
        foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider
        displayNamesProvider = _displayNamesProvider
        alerterProvider = _alerterProvider
        audioManagerProvider = _audioManagerProvider
        contactManagerProvider = _contactManagerProvider
        codecFactoryProvider = _codecFactoryProvider
        recentsProvider = _recentsProvider
        pttBusProvider = _pttBusProvider
        networkCoreEnvironmentProvider = _networkCoreEnvironmentProvider
        appClosedAnalyticsProvider = _appClosedAnalyticsProvider
        uiManagerProvider = _uiManagerProvider
        mdmConfigManagerProvider = _mdmConfigManagerProvider
        contactSelectorProvider = _contactSelectorProvider
        emergencyProvider = _emergencyProvider
        defaultContactTrackerProvider = _defaultContactTrackerProvider
        blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider
        pttButtonsProvider = _pttButtonsProvider
        historyProvider = _historyProvider
        iapClientProvider = _iapClientProvider
        iapSeldezoWorkClientProvider = _iapSeldezoWorkClientProvider
        sppClientProvider = _sppClientProvider
        analyticsProvider = _analyticsProvider
        messageEnvironmentProvider = _messageEnvironmentProvider
        messageManagerProvider = _messageManagerProvider
        overlaysProvider = _overlaysProvider
        clientProvider = _clientProvider
        notificationIntentsProvider = _notificationIntentsProvider
        notificationUpdaterProvider = _notificationUpdaterProvider
    }

    // Takes no arguments and uses only the logger, which is already set once this instance exists,
    // so calling it cannot hit an unset lateinit field.
    fun initCore() {
        log.info("Init core")
    }

    // Every member here is @JvmStatic, so Java callers reach them as ServiceLocator.getX() without
    // naming Companion. The getters are computed properties, so each read goes back to the stored
    // field or handle instead of caching a value.
    companion object {
        @JvmStatic
        val context get(): Context = appContext
        @JvmStatic
        val log get(): Logger = logger
        /**
         * Backed by a Provider, not a Lazy, so whether two reads return the same object depends on
         * how the binding is scoped. The analytics alias below reads the same handle and behaves
         * the same way.
         */
        @JvmStatic
        val analyticsController get(): AnalyticsController = analyticsProvider.get()

        @JvmStatic
        val alerter get(): Alerter = alerterProvider.get()
        /**
         * Reads the stored config directly with no handle. Like context, log, language and
         * pathsProvider, it never triggers object creation on read.
         */
        @JvmStatic
        val configuration get(): Config = config
        @JvmStatic
        val contactManager get(): ContactManager = contactManagerProvider.get()
        /**
         * Also Provider-backed, so each read asks the injector again. Lazy-backed getters such as
         * contactManager instead return the one object created on their first read.
         */
        @JvmStatic
        val contactSelector get(): ContactSelector = contactSelectorProvider.get()
        @JvmStatic
        val appClosedAnalytics get(): AppClosedAnalytics = appClosedAnalyticsProvider.get()
        @JvmStatic
        val customizations get(): Customizations = customizationsProvider.get()
        @JvmStatic
        val displayNames get(): DisplayNames = displayNamesProvider.get()
        @JvmStatic
        val foregroundActivityTracker get(): ForegroundActivityTracker =
            foregroundActivityTrackerProvider.get()
        /**
         * The getter's type is History? while its handle is Provider<History>, so Kotlin callers
         * must null-check each read.
         */
        @JvmStatic
        val history get(): History? = historyProvider.get()
        @JvmStatic
        val crypto get(): Crypto = cryptoProvider.get()
        @JvmStatic
        val defaultContactTracker get(): DefaultContactTracker =
            defaultContactTrackerProvider.get()
        @JvmStatic
        val blueParrottSdkConnection get(): BlueParrottSdkConnection =
            blueParrottSdkConnectionProvider.get()
        @JvmStatic
        val iapClient get(): IapClient = iapClientProvider.get()
        @JvmStatic
        val iapSeldezoWorkClient get(): IapSeldezoWorkClient = iapSeldezoWorkClientProvider.get()
        @JvmStatic
        val mdmConfigManager get(): MdmConfigManager = mdmConfigManagerProvider.get()
        @JvmStatic
        val messageEnvironment get(): MessageEnvironment = messageEnvironmentProvider.get()
        @JvmStatic
        val messageManager get(): MessageManager = messageManagerProvider.get()
        @JvmStatic
        val emergency get(): Emergency = emergencyProvider.get()
        @JvmStatic
        val networkCoreEnvironment get(): NetworkCoreEnvironment =
            networkCoreEnvironmentProvider.get()
        @JvmStatic
        val permissions get(): Permissions = permissionsProvider.get()
        @JvmStatic
        val ui get(): UiManager = uiManagerProvider.get()
        @JvmStatic
        val recents get(): Recents = recentsProvider.get()
        @JvmStatic
        val storage get(): PersistingStorage = storageProvider.get()
        /**
         * The only mutable service slot here. The constructor never fills it, it starts as null,
         * and any code may assign or clear it, so readers must handle null, for example before the
         * first assignment.
         */
        @JvmStatic
        var addressBookStorage: AddressBookStorage? = null
        @JvmStatic
        val pttBus get(): PttBus = pttBusProvider.get()
        @JvmStatic
        val pttButtons get(): PttButtons = pttButtonsProvider.get()
        @JvmStatic
        val language get(): LanguageManager = languageManager
        @JvmStatic
        val pathsProvider get(): PathsProvider = paths
        @JvmStatic
        val powerManager get(): PowerManager = powerManagerProvider.get()
        @JvmStatic
        val uiRunner get(): Runner = uiRunnerProvider.get()
        @JvmStatic
        val time get(): Time = timeProvider.get()
        @JvmStatic
        val audioManager get(): AudioManager = audioManagerProvider.get()
        @JvmStatic
        val sppClient get(): BluetoothSppClient = sppClientProvider.get()
        @JvmStatic
        val overlay get(): Overlays = overlaysProvider.get()
        @JvmStatic
        val client get(): CoreClient = clientProvider.get()
        @JvmStatic
        val notificationIntents get(): NotificationIntents = notificationIntentsProvider.get()
        /**
         * Brings the badge counters over to the client's current contact list.
         */
        @JvmStatic
        val notificationUpdater get(): BadgeNotificationManager = notificationUpdaterProvider.get()
        /**
         * Built on each access from the network environment's device id.
         */
        @JvmStatic
        val device get(): Device = Device(networkCoreEnvironmentProvider.get().getDeviceId())

        /**
         * The names below are the ones most callers use for the services above.
         */
        @JvmStatic
        val localizer get(): LanguageManager = languageManager
        /**
         * This alias and the others below read the same fields or handles as the getters above.
         * For example, ui and uiManager yield the same object from one Lazy, and appLogger returns
         * the logger field itself.
         */
        @JvmStatic
        val appLogger get(): Logger = logger
        @JvmStatic
        val settings get(): Config = config
        @JvmStatic
        val uiManager get(): UiManager = uiManagerProvider.get()
        @JvmStatic
        val persistingStorage get(): PersistingStorage = storageProvider.get()
        @JvmStatic
        val messageEnv get(): MessageEnvironment = messageEnvironmentProvider.get()
        @JvmStatic
        val networkEnv get(): NetworkCoreEnvironment = networkCoreEnvironmentProvider.get()
        @JvmStatic
        val analytics get(): AnalyticsController = analyticsProvider.get()

        /**
         * A const val is inlined into callers at compile time, so a change here reaches callers in
         * other modules only after they are recompiled.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Set once from the init block and readable from anywhere. The private setter keeps writes
         * inside this class, and a read before the injector builds the locator throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var appContext: Context
            private set

        /**
         * Unlike the handles below, this field and the three after it are passed in already
         * constructed. Those objects exist before the locator does, and their getters return them
         * without any lookup.
         */
        @JvmStatic
        lateinit var logger: Logger
            private set
        @JvmStatic
        lateinit var config: Config
            private set
        @JvmStatic
        lateinit var paths: PathsProvider
            private set
        @JvmStatic
        lateinit var languageManager: LanguageManager
            private set

        /**
         * These handles are private, so outside code can reach the services only through the
         * getters, which call get() on each read. For a Lazy, the first get() builds the object
         * and every later call returns that same object.
         */
        private lateinit var permissionsProvider: Lazy<Permissions>
        private lateinit var customizationsProvider: Lazy<Customizations>
        private lateinit var powerManagerProvider: Lazy<PowerManager>
        private lateinit var uiRunnerProvider: Lazy<Runner>
        private lateinit var timeProvider: Lazy<Time>
        private lateinit var cryptoProvider: Lazy<Crypto>
        private lateinit var storageProvider: Lazy<PersistingStorage>
        private lateinit var foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>
        private lateinit var displayNamesProvider: Lazy<DisplayNames>
        private lateinit var alerterProvider: Lazy<Alerter>
        private lateinit var audioManagerProvider: Lazy<AudioManager>
        private lateinit var contactManagerProvider: Lazy<ContactManager>
        private lateinit var codecFactoryProvider: Lazy<CodecFactory>
        private lateinit var recentsProvider: Lazy<Recents>
        private lateinit var pttBusProvider: Lazy<PttBus>
        private lateinit var networkCoreEnvironmentProvider: Lazy<NetworkCoreEnvironment>
        private lateinit var appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>
        private lateinit var uiManagerProvider: Lazy<UiManager>
        private lateinit var mdmConfigManagerProvider: Lazy<MdmConfigManager>
        /**
         * One of three Provider handles, along with historyProvider and analyticsProvider. For
         * these, get() goes back to the injector on every read instead of remembering a result.
         */
        private lateinit var contactSelectorProvider: Provider<ContactSelector>
        private lateinit var emergencyProvider: Lazy<Emergency>
        private lateinit var defaultContactTrackerProvider: Lazy<DefaultContactTracker>
        private lateinit var blueParrottSdkConnectionProvider: Lazy<BlueParrottSdkConnection>
        private lateinit var pttButtonsProvider: Lazy<PttButtons>
        private lateinit var historyProvider: Provider<History>
        private lateinit var iapClientProvider: Lazy<IapClient>
        private lateinit var iapSeldezoWorkClientProvider: Lazy<IapSeldezoWorkClient>
        private lateinit var sppClientProvider: Lazy<BluetoothSppClient>
        private lateinit var analyticsProvider: Provider<AnalyticsController>
        private lateinit var messageEnvironmentProvider: Lazy<MessageEnvironment>
        private lateinit var messageManagerProvider: Lazy<MessageManager>
        private lateinit var overlaysProvider: Lazy<Overlays>
        private lateinit var clientProvider: Lazy<CoreClient>
        private lateinit var notificationIntentsProvider: Lazy<NotificationIntents>
        private lateinit var notificationUpdaterProvider: Lazy<BadgeNotificationManager>
    }
}
