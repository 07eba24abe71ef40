package com.selvolio.pulsealerts;

import app.seldezo.bridge.SeldezoContactMapper;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.ChannelAutoDisconnectManager;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.MessageManagerImpl;
import com.seldezo.client.core.SupernodeManager;
import com.seldezo.client.profiles.ProfileManagerImpl;
import com.seldezo.config.ConfigStore;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.ContactManagerImpl;
import com.seldezo.contacts.SelectedContactNavigator;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.Permissions;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.BusyStatusUseCase;
import com.seldezo.core.AndroidPathsProvider;
import com.seldezo.core.AndroidPermissions;
import com.seldezo.core.PrefsFileStorage;
import com.seldezo.core.DiagnosticsReporter;
import com.seldezo.core.SystemTimeSource;
import com.seldezo.core.AppUiManager;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideMainScopeFactory;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideFireBaseConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideHttpClientFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePushNotificationsFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.NetworkRouter;
import com.seldezo.network.PacketParser;
import com.seldezo.network.QualityOfServiceMonitor;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.audio.VoxController;
import com.seldezo.platform.SendLocationController;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sdk.Seldezo;
import com.seldezo.ui.AppLifecycleManager;
import com.seldezo.ui.ProfileImageLoader;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.SystemVibrator;
import com.seldezo.util.AppRunner;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Optional;

/**
 * Application-wide dependency graph for MainApplication. SingletonCImpl holds one provider per
 * binding, and SwitchingProvider builds each object from an integer id.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

    /**
     * Constructors below receive each dependency in one of three shapes. provider.get() builds it
     * before the caller. DoubleCheck.lazy(provider) waits until the first Lazy.get() and then
     * reuses that value. Passing the provider itself lets the callee call get() when and as often
     * as it wants. These shapes are what keep construction finite. Turning a lazy or unresolved
     * argument into an eager get() can close a cycle that recurses without end.
     */
    private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
        /**
         * PluginRegistryImpl takes plugInEnvironmentProvider lazily, and PlugInEnvironmentImpl
         * takes this field lazily in turn. Either side can therefore be built first. Making both
         * eager would recurse.
         */
        private Provider<PluginRegistry> PluginRegistryProvider;
        /**
         * ContactManagerImpl and NetworkCoreEnvironmentImpl take this lazily.
         * PendingNotificationManager itself needs only pttBus, and that only lazily.
         */
        private Provider<com.seldezo.client.core.notifications.PendingNotificationManager> pendingNotificationManagerProvider;
        private Provider<SeldezoContactMapper> seldezoContactMapperProvider;
        private Provider<AccountSettingsProvider> accountSettingsProvider;
        private Provider<Accounts> accountsProvider;
        private Provider<Adhocs> adhocsProvider;
        private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;
        private Provider<com.seldezo.client.core.notifications.BadgeNotificationManager> badgeNotificationManagerProvider;
        private Provider<com.seldezo.tts.AndroidTts> androidTtsProvider;
        /**
         * SharedDevicesManager receives this provider unresolved. A SignInWorkflowFactoryImpl,
         * with its eager shifts lookup, is built only when that manager asks for one.
         */
        private Provider<com.seldezo.client.core.session.SignInWorkflowFactoryImpl> signInWorkflowFactoryProvider;
        private Provider<com.seldezo.ui.introflow.model.IntroFlowRepository> introFlowRepositoryProvider;
        /**
         * Yields a factory, not the analytics object. DispatchCallAnalytics instances are created
         * per channel name through create().
         */
        private Provider<com.seldezo.dispatch.analytics.DispatchCallAnalytics.Factory> dispatchCallAnalyticsFactoryProvider;
        private Provider<BluetoothLeClientInterface> bleClientProvider;
        private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;
        private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;
        private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;
        private Provider<com.seldezo.audio.WaveAlertPlayer> waveAlertPlayerProvider;
        private Provider<CallAlertFilter> callAlertFilterProvider;
        private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;
        private Provider<CodecFactory> codecFactoryProvider;
        private Provider<CommandRunner> commandRunnerProvider;
        private Provider<ContactListProvider> contactListProvider;
        private Provider<ContactManager> contactManagerProvider;
        private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
        private Provider<Crypto> cryptoProvider;
        private Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;
        private Provider<Customizations> customizationsProvider;
        private Provider<PacketParser> packetParserProvider;
        private Provider<com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingUseCase> chatbotOnboardingUseCaseProvider;
        private Provider<com.seldezo.client.core.DeviceStateTracker> deviceStateTrackerProvider;
        private Provider<DefaultContactTracker> defaultContactTrackerProvider;
        private Provider<Diagnostics> diagnosticsProvider;
        private Provider<DispatchApiConnection> dispatchApiConnectionProvider;
        private Provider<Dispatch> dispatchProvider;
        private Provider<DisplayNames> displayNamesProvider;
        private Provider<com.seldezo.platform.history.HistoryStorage> historyStorageProvider;
        private Provider<Emergency> emergencyProvider;
        private Provider<ProfileImageLoader> profileImageLoaderProvider;
        private Provider<com.seldezo.ui.favorites.Favorites> favoritesProvider;
        private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
        private Provider<BusyStatusUseCase> busyStatusUseCaseProvider;
        private Provider<com.seldezo.ui.settings.SettingsSetup> settingsSetupProvider;
        private Provider<com.seldezo.client.core.dispatch.DispatchCallHandler> dispatchCallHandlerProvider;
        private Provider<HistoryDownloader> historyDownloaderProvider;
        private Provider<com.seldezo.accounts.ActiveAccountProvider> activeAccountProvider;
        private Provider<com.seldezo.core.ServiceLocator> serviceLocatorProvider;
        private Provider<IapClient> iapClientProvider;
        private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;
        private Provider<com.seldezo.history.HistoryManager> historyManagerProvider;
        private Provider<PttKeyProcessor> keyProcessorProvider;
        private Provider<LanguageManager> languageManagerProvider;
        private Provider<PictureCacheManager> largeProfilePictureManagerProvider;
        private Provider<LocationManager> locationManagerProvider;
        /**
         * Resolved eagerly by most constructors. SupernodeManager is the exception and takes it
         * lazily.
         */
        private Provider<Logger> loggerProvider;
        private Provider<LoginServerConnector> loginServerConnectorProvider;
        private Provider<MdmConfigManager> mdmConfigManagerProvider;
        private Provider<MessageEnvironment> messageEnvironmentProvider;
        private Provider<MessageManager> messageManagerProvider;
        private Provider<MessageNotificationManager> messageNotificationManagerProvider;
        private Provider<SelectedContactNavigator> selectedContactNavigatorProvider;
        /**
         * FavoritesImpl, EmergencyImpl, HistoryManager and BluetoothDeviceMonitor resolve this
         * eagerly, so the whole network environment exists before they do.
         * NetworkCoreEnvironmentImpl resolves dispatchProvider eagerly. For that reason
         * DispatchImpl must keep this as an unresolved provider, and DispatchApiConnectionImpl
         * must keep it lazy.
         */
        private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
        private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;
        /**
         * MessageManagerImpl and VoiceCommandHandler receive this provider unresolved.
         * VoxController resolves messageManagerProvider eagerly, so the pair has to stay
         * one-sided.
         */
        private Provider<VoxController> voxControllerProvider;
        private Provider<SendLocationController> sendLocationControllerProvider;
        private Provider<com.seldezo.client.history.HistoryPlayerImpl> historyPlayerProvider;
        private Provider<SystemVibrator> systemVibratorProvider;
        private Provider<OnlineStatusController> onlineStatusControllerProvider;
        private Provider<PathsProvider> pathsProvider;
        private Provider<PersistingProfileCache> permanentProfileCacheProvider;
        private Provider<Permissions> permissionsProvider;
        private Provider<PersistingStorage> persistingStorageProvider;
        private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
        private Provider<PlugInEnvironment> plugInEnvironmentProvider;
        private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;
        private Provider<PowerManager> powerManagerProvider;
        /**
         * NetworkCoreEnvironmentImpl takes this lazily, so building the environment does not build
         * the network core.
         */
        private Provider<NetworkDialogueCore> primaryNetworkCoreProvider;

        /**
         * One class serves every binding, and the id chosen at creation picks the binding. The id
         * must match the element type of the field it backs. The (T) casts are unchecked, so a
         * mismatch compiles and fails later with a ClassCastException at the caller, not here.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Fixed per instance, so a given SwitchingProvider always builds the same kind of
             * object.
             */
            private final int id;

            /**
             * Builds a new object for ids 0 through 99 on every call. This method does no caching
             * itself; reuse comes only from whatever wraps this provider.
             */
            private T get0() {
                switch (id) {
                    case 0:
                        // Eager arguments such as logger, accounts, contact manager, emergency and
                        // sign-in manager are built before Seldezo. messageEnvironment is deferred
                        // behind DoubleCheck.lazy. messageManager, sendLocationController,
                        // historyPlayer, the foreground service, the push processor, adhocs,
                        // analytics and the history list are passed as providers. The raw
                        // javax.inject.Provider casts hand over the provider object itself
                        // unresolved.
                        return (T) new Seldezo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.starterProvider.get(), singletonCImpl.belteTecConfig(),
                                singletonCImpl.provideAnalyticsProvider, singletonCImpl.pttBusProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.activeAccountProvider.get(), singletonCImpl.accountsProvider.get(),
                                singletonCImpl.customizationsProvider.get(), singletonCImpl.selectedContactNavigatorProvider.get(),
                                singletonCImpl.messageManagerProvider, singletonCImpl.emergencyProvider.get(),
                                singletonCImpl.signInManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get(),
                                (javax.inject.Provider) singletonCImpl.sendLocationControllerProvider,
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                singletonCImpl.messageNotificationManagerProvider.get(),
                                singletonCImpl.diagnosticsProvider.get(), singletonCImpl.contactManagerProvider.get(),
                                singletonCImpl.recentsProvider.get(), singletonCImpl.provideHistoryListProvider,
                                (javax.inject.Provider) singletonCImpl.historyPlayerProvider,
                                singletonCImpl.provideForegroundServiceProvider,
                                singletonCImpl.pushNotificationProcessorProvider,
                                singletonCImpl.permissionsProvider.get(),
                                singletonCImpl.notificationStatusEnvironmentProvider.get(),
                                singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.adhocsProvider,
                                singletonCImpl.seldezoContactMapperProvider.get());
                    case 1:
                        // Almost every collaborator is wrapped in DoubleCheck.lazy. Constructing
                        // this manager therefore builds only the config entries, service locator,
                        // logger, config, storage, time, power manager, busy status, paths and
                        // language manager up front. Network, audio, Bluetooth, USB and UI objects
                        // wait until first use. languageManagerProvider is passed both resolved
                        // and lazy, and both read the same field. Optional.empty() supplies no
                        // value for that optional parameter.
                        return (T) new AppLifecycleManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(),
                                singletonCImpl.serviceLocatorProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.persistingStorageProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.appUiControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                singletonCImpl.powerManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.badgeNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.busyStatusUseCaseProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                (javax.inject.Provider) singletonCImpl.activeAccountProvider,
                                (javax.inject.Provider) singletonCImpl.uiNotificationsProvider,
                                singletonCImpl.messageEnvironmentProvider, singletonCImpl.messageManagerProvider,
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.bluetoothDiscoveryReceiverProvider),
                                DoubleCheck.lazy(singletonCImpl.bluetoothConnectionStateReceiverProvider),
                                DoubleCheck.lazy(singletonCImpl.widgetUpdaterProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConsumerUpsellManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.readUsbUseCaseProvider),
                                DoubleCheck.lazy(singletonCImpl.dispatchCallHandlerProvider), singletonCImpl.pathsProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), Optional.empty(),
                                singletonCImpl.provideMessageImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                (javax.inject.Provider) singletonCImpl.profileImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.statusManagerProvider), singletonCImpl.provideHttpClientProvider,
                                singletonCImpl.usbReceiverProvider, singletonCImpl.usbDeviceFilter(),
                                (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider,
                                DoubleCheck.lazy(singletonCImpl.historyStorageProvider), singletonCImpl.deviceStateTrackerProvider,
                                DoubleCheck.lazy(singletonCImpl.bleClientProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.settingsSetupProvider));
                    // Cases 2 to 4 take no dependencies, so any constructor can resolve them
                    // eagerly without starting a cycle.
                    case 2:
                        return (T) new com.seldezo.ui.config.ThemeConfig();
                    case 3:
                        return (T) new com.seldezo.ui.config.FontBoostConfig();
                    case 4:
                        return (T) new com.seldezo.ui.config.FixedOrientationConfig();
                    case 5:
                        // Only logger, config, paths and language manager are built before the
                        // locator; everything else is deferred. LanguageManagerImpl holds
                        // uiManager and signInManager lazily, so the eager language-manager lookup
                        // pulls in little. selectedContactNavigator is passed as a provider, not a
                        // Lazy.
                        return (T) new com.seldezo.core.ServiceLocator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.pathsProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.timeProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.mdmConfigManagerProvider),
                                (javax.inject.Provider) singletonCImpl.selectedContactNavigatorProvider,
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                                DoubleCheck.lazy(singletonCImpl.iapSeldezoWorkClientProvider),
                                DoubleCheck.lazy(singletonCImpl.sppClientProvider),
                                singletonCImpl.provideAnalyticsProvider,
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
                    case 6:
                        // No dependencies. Most constructors resolve the logger eagerly, so it
                        // must stay free of graph lookups.
                        return (T) new LoggerImpl();
                    case 7:
                        // Needs the three config entries and the logger up front. Optional.empty()
                        // leaves the fourth parameter without a value.
                        return (T) new ConfigStore(singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(), Optional.empty(),
                                singletonCImpl.loggerProvider.get());
                    case 8:
                        return (T) new AndroidPathsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 9:
                        // uiManager and signInManager stay lazy. AppUiManager also takes
                        // languageManager lazily, so neither of the two has to exist before the
                        // other.
                        return (T) new LanguageManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
                    case 10:
                        // Only logger, crypto, time and uiRunner are resolved now; the rest waits
                        // for first use. provideCoroutineMain() is called afresh each time this
                        // case runs.
                        return (T) new AppUiManager(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.activeAccountProvider),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.temporaryProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.smallProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.largeProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                singletonCImpl.messageEnvironmentProvider,
                                DoubleCheck.lazy(singletonCImpl.ssoCustomTabsControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.customTabsSeldezoWorkControllerProvider),
                                singletonCImpl.uiRunnerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 11:
                        // Depends only on the logger and the main coroutine context. Many
                        // constructors resolve pttBus eagerly, which stays cheap only while this
                        // constructor stays this small.
                        return (T) new com.seldezo.ui.pttbus.PttBusImpl(singletonCImpl.loggerProvider.get(),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 12:
                        // audioRoutingPolicy(), usbAudioHelper(), headsetDetector() and
                        // audioFocusHelper() are method calls made during this construction, not
                        // provider fields. The USB data source is handed over as an unresolved
                        // provider.
                        return (T) new com.seldezo.platform.AudioRouter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.powerManagerProvider.get(),
                                singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.bleClientProvider), singletonCImpl.audioDeviceSelectorProvider.get(),
                                singletonCImpl.audioRoutingPolicy(), singletonCImpl.usbDataSourceProvider, singletonCImpl.usbAudioHelper(),
                                singletonCImpl.headsetDetector(), singletonCImpl.audioFocusHelper());
                    case 13:
                        // Resolves starterProvider eagerly. That is the same field the Seldezo
                        // constructor reads.
                        return (T) new AppRunner(singletonCImpl.starterProvider.get());
                    case 14:
                        // Diagnostics is lazy, so creating the reporter builds nothing else until
                        // first use.
                        return (T) new DiagnosticsReporter(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 15:
                        return (T) new com.seldezo.core.DeviceDiagnostics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.busyStatusUseCaseProvider.get());
                    case 16:
                        // Accounts is lazy here, and AccountsImpl takes customizations lazily as
                        // well. Neither construction needs the other.
                        return (T) new com.seldezo.core.ServerCustomizations(DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 17:
                        // Only time, config and crypto are built first. Recents, storage, contact
                        // list and the other collaborators wait until first use.
                        return (T) new com.seldezo.client.accounts.AccountsImpl(DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactListProvider));
                    case 18:
                        // contactListProvider and accountSettingsProvider are resolved eagerly, so
                        // they, and whatever they resolve eagerly, exist before RecentsManager.
                        // historyManager stays lazy; HistoryManager resolves many dependencies
                        // eagerly.
                        return (T) new com.seldezo.client.recents.RecentsManager(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.contactListProvider.get(), singletonCImpl.accountSettingsProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.historyManagerProvider));
                    case 19:
                        // Resolves contactManagerProvider eagerly. Storage, crypto and display
                        // names are deferred.
                        return (T) new com.seldezo.contacts.ContactListProviderImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                singletonCImpl.contactManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
                    case 20:
                        return (T) new PrefsFileStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get());
                    case 21:
                        return (T) new com.seldezo.crypto.CryptoImpl();
                    case 22:
                        // accountsProvider is neither resolved nor wrapped in a Lazy. Every get()
                        // inside the manager goes straight through that field's provider.
                        // activeAccount and config are built first.
                        return (T) new ContactManagerImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.accountsProvider,
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                singletonCImpl.activeAccountProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider));
                    case 23:
                        // Everything except context, logger, dispatch and push notifications is
                        // deferred; adhocs and packetParser arrive as raw providers. Resolving
                        // dispatchProvider here builds the dispatch object while this environment
                        // is still under construction. That chain stays finite only because
                        // DispatchImpl and DispatchApiConnectionImpl keep the environment
                        // unresolved.
                        return (T) new com.seldezo.client.core.network.NetworkCoreEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.supernodesProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.serverCoreProvider), singletonCImpl.adhocsProvider,
                                singletonCImpl.dispatchProvider.get(),
                                (javax.inject.Provider) singletonCImpl.packetParserProvider,
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                singletonCImpl.providePushNotificationsProvider.get());
                    case 24:
                        // Both dependencies are lazy, so the monitor can be created before pttBus
                        // or diagnostics exist.
                        return (T) new QualityOfServiceMonitor(DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 25:
                        // Favorites stays lazy here, while FavoritesImpl resolves
                        // networkEnvironment and accounts eagerly. userCategorizationManager is
                        // built first. packetParser arrives as a provider.
                        return (T) new NetworkRouter(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.favoritesProvider),
                                singletonCImpl.userCategorizationManagerProvider.get(),
                                (javax.inject.Provider) singletonCImpl.packetParserProvider);
                    case 26:
                        // Network environment, accounts, pttBus and Firebase config exist before
                        // FavoritesImpl; only analytics is deferred.
                        return (T) new FavoritesImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(),
                                singletonCImpl.provideFireBaseConfigProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.networkEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
                    case 27:
                        // The static module method decides what instance is returned. Nothing from
                        // the graph is passed in.
                        return (T) SingletonDependencies_Companion_ProvideFireBaseConfigFactory.provideFireBaseConfig();
                    case 28:
                        return (T) SingletonDependencies_Companion_ProvideAnalyticsFactory.provideAnalytics();
                    case 29:
                        return (T) new com.seldezo.ui.introflow.IntroFlowTracker();
                    case 30:
                        // Needs only the logger. NetworkCoreEnvironmentImpl, NetworkRouter and
                        // ServerConnection receive the provider itself and call get() when they
                        // need a parser.
                        return (T) new PacketParser(singletonCImpl.loggerProvider.get());
                    case 31:
                        // Config, crypto, time, accounts, session environment, busy status, PTT
                        // analytics and language manager are built first. messageManager stays
                        // lazy, and MessageManagerImpl holds messageEnvironment lazily too, so the
                        // two never force each other during construction.
                        return (T) new com.seldezo.client.core.messages.ClientMessageEnvironment(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.sessionEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.busyStatusUseCaseProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.onlineStatusControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                singletonCImpl.pttAnalyticsProvider.get(), singletonCImpl.languageManagerProvider.get());
                    case 32:
                        // No dependencies. Nearly every time-aware constructor resolves the time
                        // source eagerly.
                        return (T) new SystemTimeSource();
                    case 33:
                        // pttBusProvider is passed twice, once resolved and once lazy; both read
                        // the same field. onlineStatusController is built before this environment.
                        return (T) new com.seldezo.client.core.session.SessionEnvironmentImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.commandRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 34:
                        // Chatbot onboarding is deferred. Its use case needs activeAccount
                        // eagerly, which the lazy wrapper postpones as well.
                        return (T) new OnlineStatusController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.chatbotOnboardingUseCaseProvider));
                    case 35:
                        // chatbotOnboardingRepository() is called once per construction of this
                        // use case.
                        return (T) new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingUseCase(singletonCImpl.chatbotOnboardingRepository(),
                                singletonCImpl.activeAccountProvider.get());
                    case 36:
                        // The inactivity timer and shifts are passed as providers. Accounts,
                        // customizations and network environment are lazy. Building the sign-in
                        // manager therefore needs only uiRunner and config.
                        return (T) new SignInManagerImpl(singletonCImpl.provideInactivityTimerProvider,
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.shiftsProvider, DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
                    case 37:
                        return (T) SingletonDependencies.Companion.provideInactivityTimer();
                    case 38:
                        // A new StatusHelper is created here for this manager alone, and
                        // provideMainScope() is called afresh each time. signInWorkflowFactory
                        // arrives unresolved. The other providers passed without get() are
                        // resolved only when the manager uses them.
                        return (T) new com.seldezo.ui.shareddevices.SharedDevicesManager(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.emergencyProvider.get(),
                                singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(),
                                singletonCImpl.powerManagerProvider.get(),
                                (javax.inject.Provider) singletonCImpl.signInWorkflowFactoryProvider, new com.seldezo.client.core.status.StatusHelper(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.recentsProvider.get(),
                                singletonCImpl.adhocsProvider, singletonCImpl.provideHistoryListProvider,
                                singletonCImpl.sharedDeviceSettings(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.sharedDeviceAnalytics(),
                                singletonCImpl.messageEnvironmentProvider.get(),
                                CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope());
                    case 39:
                        // Network environment, UI manager, display names, language manager and
                        // time are built before EmergencyImpl. Everything else is lazy or passed
                        // as a provider.
                        return (T) new com.seldezo.client.core.emergencies.EmergencyImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                singletonCImpl.provideAlerterProvider, singletonCImpl.shiftsProvider,
                                singletonCImpl.provideAudioManagerProvider, singletonCImpl.messageManagerProvider,
                                (javax.inject.Provider) singletonCImpl.sendLocationControllerProvider, singletonCImpl.emergencyAlertsProvider,
                                singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.timeProvider.get(),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 40:
                        // The alerter stays lazy and config is passed as an unresolved provider,
                        // so the navigator can be built before either.
                        return (T) new SelectedContactNavigator(DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.provideConfigProvider);
                    case 41:
                        // messageManager stays lazy, while MessageManagerImpl resolves
                        // provideAlerterProvider eagerly. The wave alert player arrives as a
                        // provider.
                        return (T) new com.seldezo.ui.AlertController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.timeProvider.get(), singletonCImpl.alertSoundResources(),
                                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.systemVibratorProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                (javax.inject.Provider) singletonCImpl.waveAlertPlayerProvider,
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
                    case 42:
                        // languageManager and the temporary profile cache are passed as providers,
                        // so only the active account is built first.
                        return (T) new com.seldezo.client.core.ContactDisplayNames(singletonCImpl.activeAccountProvider.get(),
                                singletonCImpl.languageManagerProvider, singletonCImpl.temporaryProfileCacheProvider);
                    case 43:
                        // Holds accounts only lazily. Many constructors resolve the active account
                        // eagerly without that building accounts.
                        return (T) new com.seldezo.accounts.ActiveAccountProvider(DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 44:
                        // The permanent profile cache is deferred to first use.
                        return (T) new ProfileManagerImpl(DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider));
                    case 45:
                        return (T) new com.seldezo.contacts.profiles.DiskProfileCache();
                    case 46:
                        return (T) new PhoneCallStateMonitorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get());
                    case 47:
                        return (T) new SystemVibrator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 48:
                        // Alerter, accounts, config, command runner, crypto, time, UI manager,
                        // busy status and PTT analytics exist before this manager. voxController
                        // must stay an unresolved provider because VoxController resolves
                        // messageManagerProvider eagerly. messageDeliveryHelper() is called during
                        // construction.
                        return (T) new MessageManagerImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                (javax.inject.Provider) singletonCImpl.androidTtsProvider,
                                singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.commandRunnerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                singletonCImpl.uiManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get(),
                                singletonCImpl.pttAnalyticsProvider.get(),
                                (javax.inject.Provider) singletonCImpl.voxControllerProvider, singletonCImpl.messageDeliveryHelper());
                    case 49:
                        // MessageManagerImpl receives the TTS provider unresolved, so this object
                        // is built only when text-to-speech is requested.
                        return (T) new com.seldezo.tts.AndroidTts(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 50:
                        // Diagnostics is lazy; logger, power manager and time are built first.
                        return (T) new com.seldezo.client.core.CommandRunnerImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.powerManagerProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 51:
                        return (T) new com.seldezo.platform.audio.AudioManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
                    case 52:
                        // Diagnostics is lazy, so the tracker can be created before diagnostics
                        // exists.
                        return (T) new com.seldezo.lifecycle.ForegroundActivityTrackerImpl(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 53:
                        // Power manager, contact manager and emergency are all deferred; only
                        // logger and time are built first.
                        return (T) new ChannelAutoDisconnectManager(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
                    case 54:
                        // Online status and active account are built first. Navigator and
                        // emergency stay lazy; resolving them eagerly here would build them before
                        // every eager consumer of busy status.
                        return (T) new BusyStatusUseCase(singletonCImpl.provideConfigProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(),
                                singletonCImpl.activeAccountProvider.get(), DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
                    case 55:
                        // Analytics is passed as a provider; the phone-call state monitor is built
                        // first.
                        return (T) new com.seldezo.analytics.PttErrorTracker(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.timeProvider.get(), singletonCImpl.phoneCallStateMonitorProvider.get());
                    case 56:
                        // Resolves messageManagerProvider eagerly, so MessageManagerImpl is built
                        // before VoxController. This works only while MessageManagerImpl keeps the
                        // vox provider unresolved during its own construction.
                        return (T) new VoxController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.messageManagerProvider.get(),
                                singletonCImpl.provideAudioManagerProvider.get(),
                                singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get());
                    case 57:
                        // Receives the wave file provider itself and can request wave file objects
                        // on demand instead of holding one.
                        return (T) new com.seldezo.audio.WaveAlertPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.timeProvider.get(),
                                (javax.inject.Provider) singletonCImpl.waveFileImplProvider);
                    case 58:
                        return (T) new WaveFileImpl();
                    case 59:
                        // The location manager is built first; accounts stay lazy.
                        return (T) new SendLocationController(singletonCImpl.locationManagerProvider.get(),
                                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                singletonCImpl.uiRunnerProvider.get());
                    case 60:
                        // A new LocationClient is created for each LocationManagerImpl and is not
                        // shared through the graph.
                        return (T) new com.seldezo.platform.location.LocationManagerImpl(new com.seldezo.platform.location.LocationClient());
                    case 61:
                        // Everything except analytics is resolved now, so UI manager, permissions
                        // and message environment exist before this helper.
                        return (T) new com.seldezo.platform.PermissionPromptHelper(singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.permissionsProvider.get(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.messageEnvironmentProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get());
                    case 62:
                        // Both config and diagnostics are lazy, so the permissions object can be
                        // created before either.
                        return (T) new AndroidPermissions(DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 63:
                        // Resolves shiftsProvider eagerly, unlike SignInManagerImpl, which holds
                        // shifts as a provider.
                        return (T) new com.seldezo.client.core.session.SignInWorkflowFactoryImpl(singletonCImpl.accountsProvider.get(),
                                singletonCImpl.customizationsProvider.get(), singletonCImpl.shiftsProvider.get());
                    case 64:
                        // The alerter and online status are built first. The remaining
                        // collaborators stay lazy.
                        return (T) new com.seldezo.client.core.CallAlertHandler(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideAlerterProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.commandRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider), singletonCImpl.onlineStatusControllerProvider.get());
                    case 65:
                        // The module method creates the list. Most consumers take
                        // provideHistoryListProvider unresolved rather than an instance.
                        return (T) SingletonDependencies.Companion.provideHistoryList();
                    case 66:
                        // inviteCoworkersCoordinator(), introAnalyticsUseCase() and
                        // providePermissionsPrimingConfig() run once per construction of this use
                        // case.
                        return (T) new com.seldezo.ui.introflow.domain.IntroFlowUseCase(singletonCImpl.activeAccountProvider.get(),
                                singletonCImpl.signInManagerProvider.get(),
                                SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(),
                                singletonCImpl.permissionsProvider.get(),
                                singletonCImpl.userCategorizationManagerProvider.get(), singletonCImpl.inviteCoworkersCoordinator(),
                                singletonCImpl.introAnalyticsUseCase(), singletonCImpl.introFlowRepositoryProvider.get());
                    case 67:
                        // No dependencies.
                        return (T) new com.seldezo.ui.introflow.model.IntroFlowRepository();
                    case 68:
                        // plugInEnvironment stays lazy; PlugInEnvironmentImpl holds the registry
                        // lazily as well.
                        return (T) new com.seldezo.platform.plugins.PluginRegistryImpl(DoubleCheck.lazy(singletonCImpl.plugInEnvironmentProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 69:
                        // A new ViewLocalizer is created per construction. bleClientHelper() is
                        // called here. Shifts, sign-in, message manager and uiRunner are built
                        // first; accounts arrives as a raw provider.
                        return (T) new com.seldezo.platform.plugins.PlugInEnvironmentImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider), singletonCImpl.bleClientHelper(),
                                singletonCImpl.provideHttpClientProvider,
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                singletonCImpl.provideAnalyticsProvider, singletonCImpl.shiftsProvider.get(),
                                singletonCImpl.signInManagerProvider.get(), singletonCImpl.messageManagerProvider.get(),
                                new com.seldezo.core.ViewLocalizer(), singletonCImpl.uiRunnerProvider.get(),
                                singletonCImpl.accountsProvider);
                    case 70:
                        // uiManager is deferred, so notifications can be wired before the UI
                        // manager exists.
                        return (T) new com.seldezo.plugins.PlugInNotificationManagerImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 71:
                        // Resolves pttButtonsProvider eagerly, while PttButtonListImpl holds
                        // bleClientProvider lazily. The key processor and the SDK connection stay
                        // lazy here.
                        return (T) new com.seldezo.platform.BluetoothLeClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                singletonCImpl.powerManagerProvider.get());
                    case 72:
                        return (T) new com.seldezo.pttbuttons.PttButtonListImpl(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.bleClientProvider));
                    case 73:
                        // pttButtons, navigator, uiRunner, logger, config, time and power manager
                        // are built first. Audio manager, message manager, foreground tracker and
                        // SDK helper arrive as providers; pttBus, voice commands and diagnostics
                        // are lazy.
                        return (T) new com.seldezo.pttbuttons.PttKeyProcessorImpl(singletonCImpl.pttButtonsProvider.get(),
                                singletonCImpl.provideAudioManagerProvider, singletonCImpl.selectedContactNavigatorProvider.get(),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.messageManagerProvider,
                                singletonCImpl.foregroundActivityTrackerProvider, singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.powerManagerProvider.get(), singletonCImpl.provideSdkHelperProvider,
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 74:
                        return (T) SingletonDependencies.Companion.provideSdkHelper();
                    case 75:
                        // The transcriber is lazy and voxController is a provider, so building the
                        // handler creates neither. The IO dispatcher is fetched per construction.
                        return (T) new com.seldezo.speech.VoiceCommandHandler(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.transcriberProvider),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pttBusProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.activeAccountProvider),
                                (javax.inject.Provider) singletonCImpl.voxControllerProvider,
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());
                    case 76:
                        // The HTTP file downloader arrives as a provider and is built only when a
                        // download is requested.
                        return (T) new com.seldezo.speech.WhisperTranscriber(SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pathsProvider.get(), (javax.inject.Provider) singletonCImpl.httpFileDownloaderProvider);
                    case 77:
                        // Holds the HTTP client provider itself, not a client instance.
                        return (T) new com.seldezo.network.HttpFileDownloader(singletonCImpl.provideHttpClientProvider);
                    case 78:
                        return (T) SingletonDependencies_Companion_ProvideHttpClientFactory.provideHttpClient();
                    case 79:
                        // The key processor, permissions, UI manager and audio manager arrive as
                        // raw providers, so none of them is built along with this manager.
                        return (T) new com.seldezo.ui.blueparrott.BlueParrottSdkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.keyProcessorProvider,
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.permissionsProvider, singletonCImpl.uiManagerProvider,
                                singletonCImpl.provideAudioManagerProvider,
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 80:
                        // Analytics and the foreground tracker are both passed unresolved.
                        return (T) new com.seldezo.analytics.AppClosedTracker(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.foregroundActivityTrackerProvider);
                    case 81:
                        return (T) new com.seldezo.client.core.ClientStateHolder();
                    case 82:
                        // Every argument, including the logger, is lazy. Constructing this manager
                        // builds nothing else.
                        return (T) new SupernodeManager(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.loggerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
                    case 83:
                        return (T) new com.seldezo.client.core.notifications.PendingNotificationManager(DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 84:
                        // The primary and secondary cores share this constructor shape. Each needs
                        // only the logger and a lazy power manager.
                        return (T) new com.seldezo.client.core.network.PrimaryNetworkCore(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
                    case 85:
                        return (T) new com.seldezo.client.core.network.SecondaryNetworkCore(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
                    case 86:
                        // The packet parser arrives as a provider and accounts stay lazy.
                        return (T) new com.seldezo.network.ServerConnection((javax.inject.Provider) singletonCImpl.packetParserProvider,
                                DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 87:
                        // Resolves dispatchApiConnectionProvider eagerly.
                        // DispatchApiConnectionImpl receives dispatchProvider unresolved and must
                        // keep it that way. favoritesStore(), dispatchRouter() and
                        // dispatchNotificationController() are called again in
                        // DispatchApiConnectionImpl, so the two objects share those results only
                        // if the methods return the same object.
                        return (T) new com.seldezo.client.core.dispatch.DispatchImpl(singletonCImpl.activeAccountProvider.get(),
                                singletonCImpl.dispatchChannelSettings(), singletonCImpl.favoritesStore(), singletonCImpl.powerManagerProvider.get(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.dispatchRouter(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.messageManagerProvider, singletonCImpl.dispatchNotificationController(),
                                singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.dispatchApiConnectionProvider.get(),
                                singletonCImpl.networkEnvironmentProvider, singletonCImpl.dispatchCallAnalyticsFactoryProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                singletonCImpl.provideMessageImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                singletonCImpl.pttBusProvider.get(),
                                SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(),
                                singletonCImpl.provideAudioManagerProvider, singletonCImpl.encryptedHistoryStore());
                    case 88:
                        // Plugin notifications stay lazy. Display names, language, profile images,
                        // config, foreground tracker, UI manager and active account are built
                        // first.
                        return (T) new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.profileImageLoaderProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.foregroundActivityTrackerProvider.get(),
                                singletonCImpl.uiManagerProvider.get(), singletonCImpl.activeAccountProvider.get());
                    case 89:
                        // Adhocs is passed as a provider; only the active account is built first.
                        return (T) new ProfileImageLoader(singletonCImpl.activeAccountProvider.get(), singletonCImpl.adhocsProvider);
                    case 90:
                        // dispatchProvider is passed unresolved, which keeps the eager chain from
                        // NetworkCoreEnvironmentImpl through DispatchImpl to here from turning
                        // back on itself.
                        return (T) new com.seldezo.client.core.dispatch.DispatchApiConnectionImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                singletonCImpl.favoritesStore(), singletonCImpl.dispatchProvider,
                                singletonCImpl.loggerProvider.get(), singletonCImpl.dispatchRouter(),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.powerManagerProvider.get(), singletonCImpl.dispatchNotificationController(),
                                singletonCImpl.activeAccountProvider.get(), singletonCImpl.dispatchCallAnalyticsFactoryProvider.get(),
                                singletonCImpl.pttBusProvider.get());
                    case 91:
                        // The factory holds nothing itself. Each create() resolves analytics,
                        // crypto and the active account at call time and wraps customizations in a
                        // new Lazy. Two calls with the same channelName therefore give two
                        // separate DispatchCallAnalytics objects.
                        return (T) new com.seldezo.dispatch.analytics.DispatchCallAnalytics.Factory() {
                            @Override
                            public com.seldezo.dispatch.analytics.DispatchCallAnalytics create(String channelName) {
                                return new com.seldezo.dispatch.analytics.DispatchCallAnalytics(SwitchingProvider.this.singletonCImpl.provideAnalyticsProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.cryptoProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.activeAccountProvider.get(),
                                        DoubleCheck.lazy(SwitchingProvider.this.singletonCImpl.customizationsProvider),
                                        channelName);
                            }
                        };
                    case 92:
                        // The network environment and contact manager are deferred; the HTTP
                        // client arrives as a provider.
                        return (T) new com.seldezo.client.core.messages.MessageImageDownloader(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                singletonCImpl.provideHttpClientProvider,
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
                    case 93:
                        // historyFetcher() and encryptedHistoryStore() are called once per
                        // construction of the queue.
                        return (T) new com.seldezo.client.history.HistoryDownloadQueue(singletonCImpl.historyFetcher(), singletonCImpl.encryptedHistoryStore());
                    case 94:
                        // Config and logger are built before the module method runs.
                        return (T) SingletonDependencies_Companion_ProvidePushNotificationsFactory.providePushNotifications(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get());
                    case 95:
                        // Only the logger is built first; storage, power manager, crypto and UI
                        // manager wait for first use.
                        return (T) new com.seldezo.client.accounts.AccountSettingsCache(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 96:
                        // Network environment, downloader, config, time, pttBus, diagnostics,
                        // audio manager, navigator and contact manager all exist before
                        // HistoryManager. historyCleanupPolicy(), historyStore(), historyIndex()
                        // and encryptedHistoryStore() are called during construction.
                        return (T) new com.seldezo.history.HistoryManager(singletonCImpl.networkEnvironmentProvider.get(),
                                singletonCImpl.historyDownloaderProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.diagnosticsProvider.get(),
                                SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(),
                                singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.historyCleanupPolicy(),
                                singletonCImpl.selectedContactNavigatorProvider.get(), singletonCImpl.contactManagerProvider.get(),
                                singletonCImpl.historyStore(), singletonCImpl.historyIndex(), singletonCImpl.encryptedHistoryStore());
                    case 97:
                        // Crypto and persisting storage are built first.
                        return (T) new com.seldezo.client.profiles.PersistingProfileCacheImpl(singletonCImpl.cryptoProvider.get(),
                                singletonCImpl.persistingStorageProvider.get());
                    case 98:
                        // No dependencies.
                        return (T) new com.seldezo.contacts.ContactStore();
                    case 99:
                        // The network environment is resolved eagerly, so the full environment
                        // exists before this monitor. bluetoothDeviceIconUseCase() is called per
                        // construction.
                        return (T) new com.seldezo.core.bluetooth.BluetoothDeviceMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAlerterProvider.get(),
                                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.bluetoothDeviceIconUseCase(),
                                singletonCImpl.networkEnvironmentProvider.get());
                    default:
                        // An id without a case is a wiring error. Throwing with the id fails at
                        // the first get() instead of returning null into a typed field.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
