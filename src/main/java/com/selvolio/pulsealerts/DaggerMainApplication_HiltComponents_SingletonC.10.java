package com.selvolio.pulsealerts;

import bridge.ContactMapper;
import com.seldezo.accounts.AccountDeleter;
import com.seldezo.accounts.AccountRemover;
import com.seldezo.accounts.ActiveAccountStatusSender;
import com.seldezo.accounts.WorkFlowController;
import com.seldezo.ai.AiErrorRepository;
import com.seldezo.analytics.PinnedMessageAnalytics;
import com.seldezo.analytics.QuickJoinTracker;
import com.seldezo.analytics.UserCategorizationTracker;
import com.seldezo.client.core.BleDeviceFetcher;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.notifications.BadgeNotificationManager;
import com.seldezo.client.core.status.StatusMenuController;
import com.seldezo.client.history.HistoryPlayerImpl;
import com.seldezo.client.profiles.ProfilePictureCacheManager;
import com.seldezo.contactpicker.ContactPickerImpl;
import com.seldezo.contacts.DefaultContactUpdater;
import com.seldezo.contacts.RecentContactStore;
import com.seldezo.core.TranslationToggler;
import com.seldezo.core.bluetooth.BluetoothInfoLogger;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.BluetoothSppManager;
import com.seldezo.core.usb.UsbDeviceManager;
import com.seldezo.core.usb.UsbPttHandler;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideMainScopeFactory;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideScopeFactory;
import com.seldezo.history.HistoryDisplaySettings;
import com.seldezo.iap.SubscriptionBilling;
import com.seldezo.iap.WorkIapBilling;
import com.seldezo.notifications.NotificationStatusEnvironmentImpl;
import com.seldezo.pin.PinMessageProcessorImpl;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.buttons.CatKeyHandler;
import com.seldezo.platform.buttons.Cruise1KeyHandler;
import com.seldezo.platform.buttons.ExtKeyButtonHandler;
import com.seldezo.platform.buttons.Gen2WaveButtonIdentifier;
import com.seldezo.platform.buttons.ISafeKeyIdentifier;
import com.seldezo.platform.buttons.IntentKeyButton;
import com.seldezo.platform.buttons.RuggearKeyHandler;
import com.seldezo.platform.buttons.SiyataButtonHandler;
import com.seldezo.platform.buttons.SonimKeyHandler;
import com.seldezo.platform.buttons.SpectralinkButtonIdentifier;
import com.seldezo.platform.buttons.TeloButtons;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.platform.input.HardwareButtonGate;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.pttbuttons.PttButtonAnalytics;
import com.seldezo.pttbuttons.PttButtonAutoManager;
import com.seldezo.sso.SsoSignInController;
import com.seldezo.ui.AppInitQueue;
import com.seldezo.ui.AppStarter;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.ContactMarkerRenderer;
import com.seldezo.ui.ContactMenuProvider;
import com.seldezo.ui.NavigationStateStore;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.UserVolumeFormatter;
import com.seldezo.ui.WidgetManager;
import com.seldezo.ui.accessibility.AndroidAccessibilityManager;
import com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository;
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.iap.SubscriptionManagementTracker;
import com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics;
import com.seldezo.ui.notifications.MessageNotifier;
import com.seldezo.ui.notifications.NotificationActionHandler;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.ui.notifications.PushNotificationHandler;
import com.seldezo.ui.overlay.OverlayManager2;
import com.seldezo.ui.settings.PowerSettingsController;
import com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl;
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Optional;

// Generated Hilt singleton component; SwitchingProvider builds the application's singleton objects by id.
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Holds one field per binding and hands out SingletonC's objects. SwitchingProvider reaches back
   * into this instance to build each one.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * Lets the generated code always write singletonCImpl.x, both here and inside nested providers
     * that hold the same reference.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * A single Provider class stands in for many bindings, and the id picks which one get()
     * builds. The unchecked (T) casts below are only sound if every id is paired with the field
     * whose type matches that case. A mismatched pairing fails later with a ClassCastException at
     * the caller, not here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Fields of the component are read only when a case runs, not when this provider is created.
       * Component fields can therefore be assigned in any order, as long as none is requested
       * before it is set.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction and never changes. It must be one of the case labels handled below,
       * or get1 throws.
       */
      private final int id;

      /**
       * Covers ids 100 to 179. Anything else in that method lands in the default branch.
       */
      private T get1() {
        switch (id) {
          case 100: // com.seldezo.core.usb.UsbDeviceManager
          // The UsbManager provider is passed unresolved, so UsbDeviceManager chooses when to
          // obtain it. The logger is resolved now, before the constructor runs.
          return (T) new UsbDeviceManager(singletonCImpl.provideUsbManagerProvider, singletonCImpl.loggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 101:
          // No constructor here: the object comes from the module method on
          // SingletonDependencies.Companion, given the application context.
          return (T) SingletonDependencies.Companion.provideUsbManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 102: // com.seldezo.ui.notifications.MessageNotifier
          // DoubleCheck.lazy wraps a provider so that its first get() builds the object and later
          // calls return that same object. Each lazy-wrapped dependency is therefore not built
          // while MessageNotifier is constructed. The cast hands the notification UI helper
          // provider over as a javax.inject.Provider.
          return (T) new MessageNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), (javax.inject.Provider) singletonCImpl.notificationUiHelperProvider, singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.contactStateProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.notificationContentProvider), CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope(), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 103: // com.seldezo.ui.notifications.NotificationIntents
          return (T) new NotificationIntents(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 104: // com.seldezo.client.profiles.ProfilePictureCacheManager
          return (T) new ProfilePictureCacheManager();

          case 105: // com.seldezo.sso.SsoSignInController
          return (T) new SsoSignInController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get());

          case 106: // com.seldezo.accounts.WorkFlowController
          return (T) new WorkFlowController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 107: // com.seldezo.platform.MdmConfigManagerImpl
          // AccountRemover is created inline, so this instance is not shared with the one given to
          // AccountDeleter.
          return (T) new MdmConfigManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), new AccountRemover(), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider));

          case 108: // com.seldezo.contacts.DefaultContactUpdater
          return (T) new DefaultContactUpdater(DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 109: // com.seldezo.iap.SubscriptionBilling
          // The HTTP client provider is passed as a provider, not a resolved value.
          // SubscriptionBilling calls get() itself, and each call goes back to that provider.
          // Logger, crypto and accounts are resolved eagerly, so they are built before this
          // object.
          return (T) new SubscriptionBilling(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.accountsProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.provideHttpClientProvider);

          case 110: // com.seldezo.iap.WorkIapBilling
          // Unlike SubscriptionBilling, this also resolves uiManager, languageManager and
          // analytics at construction time. Only the IAP client is deferred through a Lazy.
          return (T) new WorkIapBilling(DoubleCheck.lazy(singletonCImpl.iapClientProvider), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.accountsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHttpClientProvider, singletonCImpl.provideAnalyticsProvider.get());

          case 111: // com.seldezo.core.bluetooth.BluetoothSppManager
          // The buttons controller comes from a factory method on the component rather than from a
          // provider field. Diagnostics stays lazy, while the BLE client and PTT buttons are
          // resolved up front.
          return (T) new BluetoothSppManager(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.createButtonsController(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 112: // com.seldezo.ui.AppStarter
          // The Optional argument is always empty in this component. AppStarter has to behave
          // correctly with that dependency absent.
          return (T) new AppStarter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.coreClientProvider), singletonCImpl.languageManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.clientHelperProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.contactListProvider));

          case 113: // com.seldezo.client.core.CoreClient
          // This has the most dependencies in the file. Those resolved with get() (config,
          // alerter, accounts, clientHelper, uiManager, caches, logger, crypto, messageManager,
          // pinMessageProcessor, clientEvents, sessionState, userCategorization) must be buildable
          // without a CoreClient. Anything that needs CoreClient back can only be reached through
          // one of the Lazy arguments. Dagger rejects dependency cycles that are not broken by a
          // Lazy or Provider.
          return (T) new CoreClient(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.clientHelperProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.clientStateProvider.get(), DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), singletonCImpl.temporaryProfileCacheProvider.get(), singletonCImpl.permanentProfileCacheProvider.get(), DoubleCheck.lazy(singletonCImpl.commandRunnerProvider), DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider), singletonCImpl.provideMessageImageLoaderProvider, DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.emergencyProvider), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider), DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider), DoubleCheck.lazy(singletonCImpl.contactListProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), singletonCImpl.messageManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.clientExtensionsProvider), singletonCImpl.pinMessageProcessorProvider.get(), DoubleCheck.lazy(singletonCImpl.shiftsProvider), singletonCImpl.clientEventsProvider.get(), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.adhocsProvider), DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.sessionStateProvider.get(), singletonCImpl.userCategorizationManagerProvider.get(), singletonCImpl.createAiController());

          case 114: // com.seldezo.pin.PinMessageProcessorImpl
          // Each construction calls provideScope() again. Whether that yields a shared scope is
          // decided by the module method, not here.
          return (T) new PinMessageProcessorImpl(SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 115: // com.seldezo.platform.history.HistoryRetentionController
          // History list and recents are passed as providers. HistoryRetentionController reads
          // them on demand instead of holding one resolved instance.
          return (T) new HistoryRetentionController(singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider, singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 116: // com.seldezo.ai.AiErrorRepository
          return (T) new AiErrorRepository();

          case 117: // com.seldezo.client.core.notifications.BadgeNotificationManager
          return (T) new BadgeNotificationManager();

          case 118: // com.seldezo.ui.AppInitQueue
          return (T) new AppInitQueue(SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 119: // com.seldezo.platform.BluetoothDiscoveryReceiver
          return (T) new BluetoothDiscoveryReceiver(singletonCImpl.createBluetoothPermissionHelper(), singletonCImpl.createBluetoothAudioHelper(), singletonCImpl.createBluetoothSessionHelper(), singletonCImpl.createBluetoothConnector(), singletonCImpl.provideConfigProvider.get(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 120: // com.seldezo.core.bluetooth.BluetoothRepository
          return (T) new BluetoothRepository(singletonCImpl.provideAudioManagerProvider, SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 121: // com.seldezo.platform.BluetoothConnectionStateReceiver
          // The IO dispatcher is passed directly, and the SPP controller is built by a component
          // factory method at this point.
          return (T) new BluetoothConnectionStateReceiver(singletonCImpl.createBluetoothSppController(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 122: // com.seldezo.ui.WidgetManager
          // The chat screen argument is created through a factory method during this construction,
          // unlike most UI collaborators here, which are lazy.
          return (T) new WidgetManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), (javax.inject.Provider) singletonCImpl.notificationUiHelperProvider, singletonCImpl.contactInfoProvider.get(), DoubleCheck.lazy(singletonCImpl.contactStateProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.createChatScreen(), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 123:
          return (T) SingletonDependencies.Companion.provideConsumerUpsellManager();

          case 124: // com.seldezo.core.usb.UsbPttHandler
          // pttButtonsProvider is handed over unresolved, whereas BluetoothSppManager and
          // SonimKeyHandler receive it resolved or lazy. The USB data source and key processor are
          // resolved now.
          return (T) new UsbPttHandler(singletonCImpl.usbDataSourceProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.pttButtonsProvider, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 125: // com.seldezo.client.core.dispatch.DispatchEventHandler
          // The dispatch coordinator is created here through a component factory method. The
          // network and message environments stay lazy.
          return (T) new DispatchEventHandler(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.foregroundActivityTrackerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.createDispatchCoordinator());

          case 126: // com.seldezo.core.bluetooth.BluetoothInfoLogger
          return (T) new BluetoothInfoLogger(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(), singletonCImpl.provideAudioManagerProvider.get(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 127: // com.seldezo.core.usb.UsbReceiver
          return (T) new UsbReceiver(singletonCImpl.readUsbUseCaseProvider.get());

          case 128: // com.seldezo.platform.buttons.ISafeKeyIdentifier
          return (T) new ISafeKeyIdentifier(singletonCImpl.timeProvider.get());

          case 129: // com.seldezo.platform.buttons.CatKeyHandler
          return (T) new CatKeyHandler();

          case 130: // com.seldezo.platform.buttons.ExtKeyButtonHandler
          return (T) new ExtKeyButtonHandler();

          case 131: // com.seldezo.platform.buttons.RuggearKeyHandler
          return (T) new RuggearKeyHandler();

          case 132: // com.seldezo.platform.buttons.SiyataButtonHandler
          // The message manager goes in as a plain provider, so each get() inside
          // SiyataButtonHandler goes back to it. Crypto, accounts and customizations are lazy.
          return (T) new SiyataButtonHandler(singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactStateProvider), singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.uiRunnerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 133: // com.seldezo.platform.buttons.Cruise1KeyHandler
          return (T) new Cruise1KeyHandler();

          case 134: // com.seldezo.platform.buttons.SonimKeyHandler
          return (T) new SonimKeyHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.pttButtonsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 135: // com.seldezo.platform.buttons.IntentKeyButton
          return (T) new IntentKeyButton();

          case 136: // com.seldezo.platform.buttons.SpectralinkButtonIdentifier
          return (T) new SpectralinkButtonIdentifier();

          case 137: // com.seldezo.platform.buttons.ZebraKeyIdentifier
          return (T) new ZebraKeyIdentifier();

          case 138: // com.seldezo.platform.buttons.TeloButtons
          return (T) new TeloButtons(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.contactStateProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 139: // com.seldezo.platform.buttons.Gen2WaveButtonIdentifier
          return (T) new Gen2WaveButtonIdentifier();

          case 140: // com.seldezo.ui.SvcWrapperImpl
          return (T) new SvcWrapperImpl(singletonCImpl.loggerProvider.get());

          case 141: // com.seldezo.client.core.BleDeviceFetcher
          return (T) new BleDeviceFetcher(singletonCImpl.loggerProvider.get());

          case 142: // com.seldezo.ui.settings.PowerSettingsController
          return (T) new PowerSettingsController(singletonCImpl.powerManagerProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.createSettingsScreen());

          case 143: // com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl
          return (T) new NotificationSoundStoreImpl(singletonCImpl.uiRunnerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pathsProvider.get(), singletonCImpl.powerManagerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 144: // com.seldezo.client.history.HistoryPlayerImpl
          // The cast hands the history playback provider over as a javax.inject.Provider. The
          // message dispatcher is built by a factory method at construction time.
          return (T) new HistoryPlayerImpl(singletonCImpl.loggerProvider.get(), (javax.inject.Provider) singletonCImpl.historyPlaybackProvider, singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), singletonCImpl.createMessageDispatcher());

          case 145:
          return (T) SingletonDependencies.Companion.provideForegroundService();

          case 146: // com.seldezo.ui.notifications.PushNotificationHandler
          return (T) new PushNotificationHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), singletonCImpl.trialNotificationAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.notificationPreferencesProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider));

          case 147: // com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics
          // Gets the analytics provider itself, not an instance. Resolution is left to
          // TrialEngagementPushAnalytics, as with the other trackers that take
          // provideAnalyticsProvider.
          return (T) new TrialEngagementPushAnalytics(singletonCImpl.provideAnalyticsProvider);

          case 148: // com.seldezo.ui.notifications.NotificationActionHandler
          return (T) new NotificationActionHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.sessionStateProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.contactStateProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.contactInfoProvider));

          case 149: // com.seldezo.notifications.NotificationStatusEnvironmentImpl
          // contactInfo is passed twice, once resolved and once as a Lazy. Both come from the same
          // contactInfoProvider.
          return (T) new NotificationStatusEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (javax.inject.Provider) singletonCImpl.notificationUiHelperProvider, singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.sessionStateProvider.get(), singletonCImpl.contactInfoProvider.get(), DoubleCheck.lazy(singletonCImpl.contactStateProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.clientHelperProvider), DoubleCheck.lazy(singletonCImpl.contactInfoProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), singletonCImpl.notificationPreferencesProvider.get());

          case 150: // bridge.ContactMapper
          return (T) new ContactMapper(singletonCImpl.displayNamesProvider.get(), singletonCImpl.contactInfoProvider.get());

          case 151: // com.seldezo.ui.BootCompletedHelper
          // Resolves appInitQueue eagerly but keeps the service wrapper lazy, so SvcWrapperImpl is
          // not built until BootCompletedHelper first uses it.
          return (T) new BootCompletedHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.powerManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.svcWrapperImplProvider), singletonCImpl.appInitQueueProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.signInManagerProvider.get());

          case 152: // com.seldezo.ui.accessibility.AndroidAccessibilityManager
          return (T) new AndroidAccessibilityManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 153: // com.seldezo.ui.overlay.OverlayManager2
          // shiftsProvider and uiManagerProvider are passed unwrapped, so OverlayManager2 sees
          // each get() call go straight to the provider. Permissions is lazy.
          return (T) new OverlayManager2(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.shiftsProvider, singletonCImpl.uiManagerProvider, DoubleCheck.lazy(singletonCImpl.permissionsProvider), singletonCImpl.pttBusProvider.get());

          case 154: // com.seldezo.client.core.TokenIntervalDebugger
          // Like AppStarter, this gets an always-empty Optional and has to handle that dependency
          // being absent.
          return (T) new TokenIntervalDebugger(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.serverCoreProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider));

          case 155:
          return (T) SingletonDependencies.Companion.provideAccountVerifier();

          case 156: // com.seldezo.history.HistoryDisplaySettings
          return (T) new HistoryDisplaySettings(DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider));

          case 157: // com.seldezo.platform.input.PttButtonDispatcher
          // The message manager and focused-contact providers are passed unresolved. The
          // call-state monitor, PTT analytics and duplicate-behaviour objects are resolved before
          // construction.
          return (T) new PttButtonDispatcher(singletonCImpl.createEmergencyContactHelper(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.duplicateBehaviourProvider.get(), singletonCImpl.provideFocusedContactProvider, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider), DoubleCheck.lazy(singletonCImpl.pttAddRemoveAnalyticsProvider));

          case 158: // com.seldezo.platform.input.HardwareButtonGate
          return (T) new HardwareButtonGate(singletonCImpl.foregroundActivityTrackerProvider.get());

          case 159:
          return (T) SingletonDependencies.Companion.provideFocusedContactProvider();

          case 160: // com.seldezo.pttbuttons.PttButtonAnalytics
          return (T) new PttButtonAnalytics(DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), singletonCImpl.timeProvider.get());

          case 161: // com.seldezo.ui.ContactMarkerRenderer
          return (T) new ContactMarkerRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.sessionStateProvider.get());

          case 162: // com.seldezo.ui.ContactMenuProvider
          // Onboarding controller and channel use cases come from component factory methods.
          // IsChatbotOnboardingContact is created inline, so this is its own instance.
          return (T) new ContactMenuProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.contactStateProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.accountsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.createOnboardingController(), singletonCImpl.createChannelQueryUseCase(), singletonCImpl.createChannelWriteUseCase(), new IsChatbotOnboardingContact());

          case 163: // com.seldezo.ui.UserVolumeFormatter
          return (T) new UserVolumeFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get());

          case 164: // com.seldezo.ui.NavigationStateStore
          return (T) new NavigationStateStore();

          case 165: // com.seldezo.client.core.status.StatusMenuController
          return (T) new StatusMenuController(singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.shiftsProvider.get(), singletonCImpl.sessionStateProvider.get());

          case 166: // com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository
          return (T) new ChatbotOnboardingRepository();

          case 167: // com.seldezo.accounts.ActiveAccountStatusSender
          return (T) new ActiveAccountStatusSender();

          case 168: // com.seldezo.accounts.AccountDeleter
          // Gets a fresh AccountRemover, separate from the one built for MdmConfigManagerImpl.
          return (T) new AccountDeleter(singletonCImpl.commandRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.loginServerConnectorProvider.get(), singletonCImpl.signInManagerProvider.get(), new AccountRemover());

          case 169:
          return (T) SingletonDependencies.Companion.provideAppIntentManager();

          case 170: // com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository
          return (T) new AdminAsoEmailRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get());

          case 171: // com.seldezo.analytics.QuickJoinTracker
          return (T) new QuickJoinTracker(singletonCImpl.provideAnalyticsProvider, singletonCImpl.accountsProvider.get());

          case 172: // com.seldezo.core.TranslationToggler
          return (T) new TranslationToggler(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider);

          case 173: // com.seldezo.ui.iap.SubscriptionManagementTracker
          return (T) new SubscriptionManagementTracker(singletonCImpl.provideAnalyticsProvider);

          case 174: // com.seldezo.contactpicker.ContactPickerImpl
          return (T) new ContactPickerImpl();

          case 175: // com.seldezo.analytics.PinnedMessageAnalytics
          return (T) new PinnedMessageAnalytics(singletonCImpl.provideAnalyticsProvider);

          case 176: // com.seldezo.analytics.UserCategorizationTracker
          return (T) new UserCategorizationTracker(singletonCImpl.provideAnalyticsProvider);

          case 177: // com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
          return (T) new WorkDomainRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());

          case 178: // com.seldezo.pttbuttons.PttButtonAutoManager
          // Most collaborators are passed as raw providers, so PttButtonAutoManager decides when
          // each is obtained. Only logger, config and the add/remove analytics are resolved during
          // construction.
          return (T) new PttButtonAutoManager(singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttButtonsProvider, singletonCImpl.signInManagerProvider, singletonCImpl.provideAudioManagerProvider, singletonCImpl.blueParrottSdkConnectionProvider, singletonCImpl.pttBusProvider, CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.accountsProvider, singletonCImpl.pttAddRemoveAnalyticsProvider.get());

          case 179: // com.seldezo.contacts.RecentContactStore
          // The message manager provider is passed unresolved, while recents, uiManager and pttBus
          // are resolved now.
          return (T) new RecentContactStore(singletonCImpl.recentsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());

          // An id outside the cases handled here means a provider was created with a wrong id.
          // Failing with the id in the error is preferred over returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
