package com.selvolio.pulsealerts;

import android.content.Intent;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.profiles.ProfileManagerImpl;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.ConfigImpl;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelection;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.ContactSource;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PathsProviderImpl;
import com.seldezo.core.Permissions;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PersistingStorageImpl;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.SystemTime;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.LoginServerConnectorImpl;
import com.seldezo.network.NetworkConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.QualityOfServiceImpl;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.MainScreenEnvironment;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import com.seldezo.util.UiThreadRunner;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Singleton-scope object graph for the application; every binding below is reached through
 * SingletonCImpl.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Holds one provider field per binding. A field wrapped with DoubleCheck.provider returns one
   * shared instance. A bare SwitchingProvider field is not cached here, so each get() goes back to
   * its binding.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private Provider<LoginServerConnectorImpl> loginServerConnectorImplProvider;
    private Provider<com.seldezo.ui.config.FixedOrientationConfigEntry> fixedOrientationConfigEntryProvider;
    private Provider<com.seldezo.ui.pttbus.PttBusImpl> pttBusImplProvider;
    private Provider<com.seldezo.crypto.CryptoImpl> cryptoImplProvider;
    private Provider<AccountSettingsProvider> accountSettingsProvider;
    private Provider<Accounts> accountsProvider;
    private Provider<com.seldezo.ui.config.FontBoostConfigEntry> fontBoostConfigEntryProvider;
    private Provider<com.seldezo.ui.introflow.domain.IntroFlowUseCase> introFlowUseCaseProvider;
    private Provider<com.seldezo.client.core.CoreClient> coreClientProvider;
    private Provider<com.seldezo.ui.config.LightThemeConfigEntry> lightThemeConfigEntryProvider;
    private Provider<ContactManager> contactManagerProvider;
    private Provider<Crypto> cryptoProvider;
    private Provider<Customizations> customizationsProvider;
    private Provider<NetworkConnector> networkConnectorProvider;
    private Provider<com.seldezo.contacts.profiles.PersistingProfileCacheImpl> persistingProfileCacheImplProvider;
    private Provider<Diagnostics> diagnosticsProvider;
    private Provider<DisplayNames> displayNamesProvider;
    private Provider<QualityOfServiceImpl> qualityOfServiceImplProvider;
    private Provider<com.seldezo.platform.history.HistoryStorage> historyStorageProvider;
    private Provider<Emergency> emergencyProvider;
    private Provider<LoggerImpl> loggerImplProvider;
    private Provider<FavoritesImpl> favoritesImplProvider;
    private Provider<com.seldezo.ui.favorites.Favorites> favoritesProvider;
    private Provider<PathsProviderImpl> pathsProviderImplProvider;
    private Provider<ConfigImpl> configImplProvider;
    private Provider<com.seldezo.accounts.CurrentAccount> currentAccountProvider;
    private Provider<PersistingStorageImpl> persistingStorageImplProvider;
    private Provider<PttKeyProcessor> keyProcessorProvider;
    private Provider<ProfileManagerImpl> profileManagerImplProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<Logger> loggerProvider;
    private Provider<LoginServerConnector> loginServerConnectorProvider;
    private Provider<SystemTime> systemTimeProvider;
    private Provider<MessageEnvironment> messageEnvironmentProvider;
    private Provider<MessageManager> messageManagerProvider;
    private Provider<ContactSelection> contactSelectionProvider;
    private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
    private Provider<ContactSource> contactSourceProvider;
    private Provider<PathsProvider> pathsProvider;
    private Provider<PersistingProfileCache> permanentProfileCacheProvider;
    private Provider<Permissions> permissionsProvider;
    private Provider<PersistingStorage> persistingStorageProvider;
    private Provider<PowerManager> powerManagerProvider;
    private Provider<AnalyticsController> provideAnalyticsProvider;
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;
    private Provider<ConfigEntryDecentralized<com.seldezo.util.Theme>> provideConfigEntryLightThemeProvider;
    private Provider<Config> provideConfigProvider;
    private Provider<FirebaseConfig> provideFireBaseConfigProvider;
    private Provider<History> provideHistoryListProvider;
    private Provider<HttpClient> provideHttpClientProvider;
    private Provider<InactivityTimer> provideInactivityTimerProvider;
    private Provider<PttBus> pttBusProvider;
    private Provider<PttButtons> pttButtonsProvider;
    private Provider<com.seldezo.ui.introflow.UserCategorizationManagerImpl> userCategorizationManagerImplProvider;
    private Provider<QualityOfService> qualityOfServiceProvider;
    private Provider<Recents> recentsProvider;
    private Provider<UiThreadRunner> uiThreadRunnerProvider;
    private Provider<SignInManager> signInManagerProvider;
    private Provider<SeldezoStarter> starterProvider;
    private Provider<ProfileManager> temporaryProfileCacheProvider;
    private Provider<Time> timeProvider;
    private Provider<com.seldezo.core.bluetooth.BluetoothController> bluetoothControllerProvider;
    private Provider<UiManager> uiManagerProvider;
    private Provider<Runner> uiRunnerProvider;
    private Provider<com.seldezo.ui.introflow.UserCategorizationManager> userCategorizationManagerProvider;
    /**
     * Passed to every SwitchingProvider so it reads the provider fields when get() is called, not
     * when it is built. Any get() before initialize and initialize2 finish can therefore see null
     * fields.
     */
    private final SingletonCImpl singletonCImpl = this;
    /**
     * Only source of the application Context used by the account sign-in and Intent factory
     * methods below.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Builds a new handler on every call. Diagnostics goes in as a Lazy because
     * diagnosticsProvider is a DelegateFactory, so its get() is put off until the handler first
     * uses it.
     */
    private com.seldezo.platform.buttons.PttButtonHandler pttButtonHandler() {
      return new com.seldezo.platform.buttons.PttButtonHandler(pttButtonsProvider.get(), loggerProvider.get(),
          keyProcessorProvider.get(), messageManagerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
    }

    /**
     * New instance per call; diagnostics is deferred through a Lazy for the same DelegateFactory
     * reason as pttButtonHandler.
     */
    private com.seldezo.platform.buttons.EmergencyButtonHandler emergencyButtonHandler() {
      return new com.seldezo.platform.buttons.EmergencyButtonHandler(emergencyProvider.get(), messageEnvironmentProvider.get(),
          contactSelectionProvider.get(), keyProcessorProvider.get(), loggerProvider.get(),
          DoubleCheck.lazy(diagnosticsProvider));
    }

    private com.seldezo.platform.buttons.KeyButtonHandler keyButtonHandler() {
      return new com.seldezo.platform.buttons.KeyButtonHandler(loggerProvider.get(), keyProcessorProvider.get(),
          DoubleCheck.lazy(diagnosticsProvider));
    }

    /**
     * Fresh persistence object per call; each AccountSignInController gets its own.
     */
    private com.seldezo.client.accounts.AccountsPersistence accountsPersistence() {
      return new com.seldezo.client.accounts.AccountsPersistence(accountsProvider.get());
    }

    /**
     * Resolves all its singletons eagerly with get(), so every DelegateFactory it touches
     * (accounts, powerManager, signInManager) must already have its delegate when this runs.
     */
    private com.seldezo.accounts.AccountSignInController accountSignInController() {
      return new com.seldezo.accounts.AccountSignInController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
          loggerProvider.get(), powerManagerProvider.get(), accountsPersistence(), provideConfigProvider.get(),
          accountsProvider.get(), signInManagerProvider.get(), signInEnvironment(), accountSettingsProvider.get());
    }

    /**
     * A new AccountMatcher is made with every lookup; nothing is shared between lookups.
     */
    private com.seldezo.accounts.AccountLookup accountLookup() {
      return new com.seldezo.accounts.AccountLookup(accountsProvider.get(), new com.seldezo.accounts.AccountMatcher());
    }

    /**
     * The HTTP client goes in as a Provider rather than an instance, so the repository resolves it
     * only when it needs it.
     */
    private com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepository linkInviteRepository() {
      return new com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepository(provideHttpClientProvider, accountsProvider.get(),
          cryptoProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
          loggerProvider.get());
    }

    /**
     * Almost every dependency is a Lazy, and several of them (signInManager, powerManager,
     * accounts, customizations) are DelegateFactory placeholders. Building the handler calls get()
     * on none of them. Each Lazy resolves once on first use and then keeps its value.
     */
    private com.seldezo.client.dynamiclinks.DynamicLinkHandler dynamicLinkHandler() {
      return new com.seldezo.client.dynamiclinks.DynamicLinkHandler(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider),
          DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider),
          DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider),
          DoubleCheck.lazy(introFlowUseCaseProvider), provideHttpClientProvider, DoubleCheck.lazy(pttBusProvider),
          DoubleCheck.lazy(uiRunnerProvider),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    /**
     * New environment per call, including a fresh ChatbotOnboardingUseCase that nothing else
     * shares.
     */
    private MainScreenEnvironment mainScreenEnvironment() {
      return new MainScreenEnvironment(languageManagerProvider.get(), provideConfigProvider.get(), provideHistoryListProvider.get(),
          accountsProvider.get(), contactSourceProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get(),
          displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingUseCase());
    }

    /**
     * Builds a new Intent from the application Context on every call; callers never share one.
     */
    private Intent iapSettingsItemIntentPropertyIntent() {
      return SingletonDependencies_Companion_ProvideIntentFactory.provideIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.ui.iap.settings.IapSettingsItem iapSettingsItem() {
      return new com.seldezo.ui.iap.settings.IapSettingsItem(pttBusProvider.get(), accountsProvider.get(),
          languageManagerProvider.get(), iapSettingsItemIntentPropertyIntent());
    }

    /**
     * New use case per call, each with its own copy of the console sign-in tab config returned by
     * the static factory.
     */
    private com.seldezo.ui.adminconsolebanner.domain.AdminConsoleBannerUseCase adminConsoleBannerUseCase() {
      return new com.seldezo.ui.adminconsolebanner.domain.AdminConsoleBannerUseCase(SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory.provideManageConsoleSigInTabConfig(),
          accountsProvider.get());
    }

    /**
     * New Intent per call, built from the application Context.
     */
    private Intent consoleAsoSettingsItemIntentPropertyIntent() {
      return SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory.provideConsoleAsoIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.ui.adminconsolebanner.AdminConsoleSettingsItem adminConsoleSettingsItem() {
      return new com.seldezo.ui.adminconsolebanner.AdminConsoleSettingsItem(pttBusProvider.get(), languageManagerProvider.get(), adminConsoleBannerUseCase(),
          consoleAsoSettingsItemIntentPropertyIntent());
    }

    private com.seldezo.analytics.AnalyticsTracker analyticsTracker() {
      return new com.seldezo.analytics.AnalyticsTracker(provideAnalyticsProvider.get());
    }

    /**
     * The network environment is a DelegateFactory, so it goes in as a Lazy.
     * currentAccountProvider is an unscoped SwitchingProvider and is resolved right away.
     */
    private com.seldezo.contacts.ContactListLoader contactListLoader() {
      return new com.seldezo.contacts.ContactListLoader(DoubleCheck.lazy(networkEnvironmentProvider), currentAccountProvider.get());
    }

    /**
     * Not cached. Each policy or use case built below gets its own permissions object over the
     * same shared config and accounts.
     */
    private com.seldezo.ui.channelmanagement.domain.ChannelManagementPermissions channelManagementPermissions() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelManagementPermissions(provideConfigProvider.get(), accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelCreationPolicy channelCreationPolicy() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelCreationPolicy(channelManagementPermissions());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelEditPolicy channelEditPolicy() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelEditPolicy(channelManagementPermissions());
    }

    /**
     * Every channel use case (create, users, details, settings) calls this and gets its own
     * repository. Any state held in the repository is not shared between them.
     */
    private com.seldezo.ui.channelmanagement.data.ChannelManagementRepository channelManagementRepository() {
      return new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository(provideHttpClientProvider, loggerProvider.get(),
          accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
    }

    private com.seldezo.ui.signin.usecase.SignInOptionsUseCase signInOptionsUseCase() {
      return new com.seldezo.ui.signin.usecase.SignInOptionsUseCase(accountsProvider.get(), customizationsProvider.get());
    }

    private com.seldezo.accounts.ActiveAccountUpdater activeAccountUpdater() {
      return new com.seldezo.accounts.ActiveAccountUpdater(accountsProvider.get(), pttBusProvider.get());
    }

    private com.seldezo.accounts.AccountsQuery accountsQuery() {
      return new com.seldezo.accounts.AccountsQuery(accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase createChannelUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase(loggerProvider.get(), channelManagementRepository());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCase channelUsersUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCase(channelManagementRepository());
    }

    /**
     * New flow object per call, all over the one shared Bluetooth controller.
     */
    private com.seldezo.core.bluetooth.BluetoothDevicesFlow bluetoothDevicesFlow() {
      return new com.seldezo.core.bluetooth.BluetoothDevicesFlow(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.BluetoothDeviceListUseCase bluetoothDeviceListUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothDeviceListUseCase(bluetoothControllerProvider.get(), bluetoothDevicesFlow(), loggerProvider.get(),
          CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher());
    }

    private com.seldezo.core.bluetooth.BluetoothStateUseCase bluetoothStateUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothStateUseCase(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.BluetoothPairingUseCase bluetoothPairingUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothPairingUseCase(bluetoothControllerProvider.get(), loggerProvider.get());
    }

    /**
     * Gets a new pairing use case rather than one shared with other callers.
     */
    private com.seldezo.core.bluetooth.BluetoothConnectUseCase bluetoothConnectUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothConnectUseCase(bluetoothControllerProvider.get(), bluetoothPairingUseCase());
    }

    private com.seldezo.core.bluetooth.BluetoothDisconnectUseCase bluetoothDisconnectUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothDisconnectUseCase(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.BluetoothUnpairUseCase bluetoothUnpairUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothUnpairUseCase(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase startBluetoothDiscoveryUseCase() {
      return new com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.StopBluetoothDiscoveryUseCase stopBluetoothDiscoveryUseCase() {
      return new com.seldezo.core.bluetooth.StopBluetoothDiscoveryUseCase(bluetoothControllerProvider.get());
    }

    private com.seldezo.core.bluetooth.EnableBluetoothUseCase enableBluetoothUseCase() {
      return new com.seldezo.core.bluetooth.EnableBluetoothUseCase(bluetoothControllerProvider.get(), loggerProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelMembersPolicy channelMembersPolicy() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelMembersPolicy(channelManagementPermissions(), accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelAccountUseCase channelAccountUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelAccountUseCase(accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelDetailsUseCase channelDetailsUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelDetailsUseCase(channelManagementRepository());
    }

    private com.seldezo.ui.channelmanagement.domain.ChannelSettingsUseCase channelSettingsUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.ChannelSettingsUseCase(channelManagementRepository());
    }

    /**
     * Takes the UI manager as a Lazy, so the navigator can be built before the UI manager exists.
     */
    private com.seldezo.ui.history.HistoryNavigator historyNavigator() {
      return new com.seldezo.ui.history.HistoryNavigator(DoubleCheck.lazy(uiManagerProvider));
    }

    /**
     * HTTP client passed as a Provider, as in linkInviteRepository; the other singletons are
     * resolved at construction.
     */
    private com.seldezo.ui.contacts.data.ContactsRepository contactsRepository() {
      return new com.seldezo.ui.contacts.data.ContactsRepository(provideHttpClientProvider, loggerProvider.get(),
          accountsProvider.get(), cryptoProvider.get(), timeProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    private com.seldezo.ui.iap.data.IapRepository iapRepository() {
      return new com.seldezo.ui.iap.data.IapRepository(provideHttpClientProvider, loggerProvider.get(), accountsProvider.get(),
          cryptoProvider.get(), timeProvider.get());
    }

    /**
     * Accounts is a DelegateFactory, so only a Lazy is kept and get() is deferred until
     * availability is first checked.
     */
    private com.seldezo.ui.locationtracking.LocationTrackingAvailability locationTrackingAvailability() {
      return new com.seldezo.ui.locationtracking.LocationTrackingAvailability(DoubleCheck.lazy(accountsProvider));
    }

    private com.seldezo.util.TimeTracker timeTracker() {
      return new com.seldezo.util.TimeTracker(timeProvider.get(), powerManagerProvider.get());
    }

    private com.seldezo.ui.settings.appearance.AppearanceSettings appearanceSettings() {
      return new com.seldezo.ui.settings.appearance.AppearanceSettings(settingsEnvironment());
    }

    private com.seldezo.ui.settings.audio.AudioSettings audioSettings() {
      return new com.seldezo.ui.settings.audio.AudioSettings(settingsEnvironment());
    }

    /**
     * History list is passed as a raw Provider and re-resolved on each get(). History storage,
     * message environment and permissions are Lazy and resolve at most once.
     */
    private com.seldezo.ui.settings.history.HistorySettings historySettings() {
      return new com.seldezo.ui.settings.history.HistorySettings(DoubleCheck.lazy(historyStorageProvider), provideHistoryListProvider,
          DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(permissionsProvider), settingsEnvironment());
    }

    private com.seldezo.ui.introflow.domain.IntroFlowAccountUseCase introFlowAccountUseCase() {
      return new com.seldezo.ui.introflow.domain.IntroFlowAccountUseCase(accountsProvider.get());
    }

    /**
     * currentAccountProvider is unscoped, so this controller keeps whatever account object the
     * binding returns at construction.
     */
    private com.seldezo.speech.SpeechController speechController() {
      return new com.seldezo.speech.SpeechController(currentAccountProvider.get(), provideConfigProvider.get(), pttBusProvider.get(),
          provideFireBaseConfigProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    // Providers that take part in dependency cycles start as DelegateFactory and get their delegate later.
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Each pair stores two providers. The inner field holds the raw SwitchingProvider for the
      // concrete type, and the outer field holds the DoubleCheck-cached one under the interface
      // type. Calling get() on the inner field skips the cache, so shared state must go through
      // the outer field. The raw cast is what lets the one SwitchingProvider fill both differently
      // typed fields.
      provideConfigEntryLightThemeProvider = DoubleCheck.provider((Provider) (lightThemeConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          2)));
      provideConfigEntryFontBoostProvider = DoubleCheck.provider((Provider) (fontBoostConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          3)));
      provideConfigEntryFixedOrientationProvider = DoubleCheck.provider((Provider) (fixedOrientationConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          4)));
      // The number given to each SwitchingProvider picks which binding it builds. It must stay
      // paired with the matching field, because swapping two numbers hands out the wrong type at
      // get().
      loggerProvider = DoubleCheck.provider((Provider) (loggerImplProvider = new SwitchingProvider(singletonCImpl, 6)));
      provideConfigProvider = DoubleCheck.provider((Provider) (configImplProvider = new SwitchingProvider(singletonCImpl, 7)));
      pathsProvider = DoubleCheck.provider((Provider) (pathsProviderImplProvider = new SwitchingProvider(singletonCImpl, 8)));
      // Left as a placeholder here, so nothing created in this method may call
      // languageManagerProvider.get() until the placeholder is given its delegate.
      languageManagerProvider = new DelegateFactory<>();
      pttBusProvider = DoubleCheck.provider((Provider) (pttBusImplProvider = new SwitchingProvider(singletonCImpl, 11)));
      starterProvider = new DelegateFactory<>();
      uiRunnerProvider = DoubleCheck.provider((Provider) (uiThreadRunnerProvider = new SwitchingProvider(singletonCImpl, 13)));
      persistingStorageProvider = DoubleCheck.provider((Provider) (persistingStorageImplProvider = new SwitchingProvider(singletonCImpl, 20)));
      cryptoProvider = DoubleCheck.provider((Provider) (cryptoImplProvider = new SwitchingProvider(singletonCImpl, 21)));
      diagnosticsProvider = new DelegateFactory<>();
      qualityOfServiceProvider = DoubleCheck.provider((Provider) (qualityOfServiceImplProvider = new SwitchingProvider(singletonCImpl, 24)));
    }

    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // The DelegateFactory placeholders made in this method must each get a delegate before any
      // get() reaches them. A DelegateFactory without a delegate cannot hand out an instance.
      accountsProvider = new DelegateFactory<>();
      customizationsProvider = new DelegateFactory<>();
      networkEnvironmentProvider = new DelegateFactory<>();
      // Firebase config and analytics are not wrapped in DoubleCheck, so nothing in this class
      // caches them between get() calls.
      provideFireBaseConfigProvider = new SwitchingProvider<>(singletonCImpl, 27);
      provideAnalyticsProvider = new SwitchingProvider<>(singletonCImpl, 28);
      // The numbers are binding ids, not build order: 26 is assigned after 28, and 25 after 30.
      // Nothing is built here; building happens on the first get().
      favoritesProvider = DoubleCheck.provider((Provider) (favoritesImplProvider = new SwitchingProvider(singletonCImpl, 26)));
      userCategorizationManagerProvider = DoubleCheck.provider((Provider) (userCategorizationManagerImplProvider = new SwitchingProvider(singletonCImpl,
          29)));
      // The network connector is unscoped like firebase config: each get() goes back to its
      // binding.
      networkConnectorProvider = new SwitchingProvider<>(singletonCImpl, 30);
      loginServerConnectorProvider = DoubleCheck.provider((Provider) (loginServerConnectorImplProvider = new SwitchingProvider(singletonCImpl, 25)));
      timeProvider = DoubleCheck.provider((Provider) (systemTimeProvider = new SwitchingProvider(singletonCImpl, 32)));
      provideInactivityTimerProvider = new SwitchingProvider<>(singletonCImpl, 37);
      signInManagerProvider = new DelegateFactory<>();
      powerManagerProvider = new DelegateFactory<>();
      contactManagerProvider = new DelegateFactory<>();
      recentsProvider = new DelegateFactory<>();
      // The current account is unscoped, so each get() re-resolves it instead of holding one
      // object for the life of the component.
      currentAccountProvider = new SwitchingProvider<>(singletonCImpl, 43);
      permanentProfileCacheProvider = DoubleCheck.provider((Provider) (persistingProfileCacheImplProvider = new SwitchingProvider(singletonCImpl, 45)));
      temporaryProfileCacheProvider = DoubleCheck.provider((Provider) (profileManagerImplProvider = new SwitchingProvider(singletonCImpl, 44)));
      // The core client is unscoped here too. Whether repeated get() calls return the same client
      // depends on its binding.
      coreClientProvider = new SwitchingProvider<>(singletonCImpl, 42);
    }
  }
}
