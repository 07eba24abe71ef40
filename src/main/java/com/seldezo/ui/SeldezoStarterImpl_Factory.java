/*
 * Builds AppLifecycleManager objects for the Dagger object graph, taking one javax.inject Provider
 * for each dependency of the manager's constructor. The constructor and the static create method
 * only store those providers, and nothing is resolved until get() runs. On each get(), a fixed
 * subset of dependencies is fetched at once, most are wrapped with DoubleCheck.lazy so they are
 * fetched on first use and then cached, and a few are handed on as bare providers that the manager
 * may call repeatedly. newInstance then passes the prepared values, in the order the constructor
 * declares them, to AppLifecycleManager.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.BleDeviceFetcher;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.notifications.BadgeNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.settings.PowerSettingsController;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.Theme;
import com.seldezo.util.Time;
import com.seldezo.zac.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can use it wherever a Provider of AppLifecycleManager
 * is expected. It holds no manager instance of its own, so each get() call constructs a new
 * AppLifecycleManager from the stored providers.
 */
public final class SeldezoStarterImpl_Factory implements Factory<AppLifecycleManager> {
  /**
   * Resolved eagerly in get(), so a Context must be obtainable at the moment the manager is built,
   * not later.
   */
  private final Provider<Context> contextProvider;

  /**
   * The theme, font boost and orientation settings arrive as configuration entry objects rather
   * than plain values. get() fetches the entry objects eagerly, and the manager receives the
   * entries themselves, not a value read from them.
   */
  private final Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider;

  /**
   * This field and fixedOrientationProvider share the type
   * Provider<ConfigEntryDecentralized<Integer>>, so the compiler cannot catch the two being
   * swapped in the constructor, create, get or newInstance argument lists; their positions must
   * stay aligned everywhere.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * Supplies a ServiceLocator despite the field's name. It is fetched eagerly in get(), like the
   * logger, config, storage and time providers that follow.
   */
  private final Provider<ServiceLocator> coreEnvironmentProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PersistingStorage> storageProvider;

  /**
   * Eager as well: a Time object is obtained on every get() call, before the manager's constructor
   * runs.
   */
  private final Provider<Time> timeProvider;

  /**
   * Wrapped with DoubleCheck.lazy in get(), so clientHelperProvider.get() is not called until the
   * manager first calls get() on its Lazy<AppStarter>.
   */
  private final Provider<AppStarter> clientHelperProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * One of the few eager dependencies in this group: the PowerManager is resolved immediately,
   * while the neighbouring PttButtons, Accounts and PluginRegistry providers are wrapped lazily.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<BadgeNotificationManager> contactListNotificationsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Resolved eagerly in get(); the surrounding sign-in and plug-in notification providers are
   * wrapped lazily instead.
   */
  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Passed to the manager as a bare Provider, not a Lazy, so the manager may call get() on it more
   * than once. Whether each call yields a fresh GetActiveAccountUseCase rests on how that binding
   * is scoped, which this class does not decide.
   */
  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider;

  /**
   * Also handed on as a bare Provider, giving the manager the same call-again behaviour as the
   * account use case provider above.
   */
  private final Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider;

  /**
   * The message environment and message manager providers are both passed through unwrapped, so
   * the manager controls when, and how often, they are resolved.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * From here to dispatchSetupProvider, every provider is wrapped with DoubleCheck.lazy in get(),
   * so none of these objects is requested while the manager is being constructed.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;

  private final Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;

  private final Provider<WidgetManager> widgetsManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<ConsumerUpsellManager> consumerUpsellManagerProvider;

  private final Provider<ReadUsbUseCase> readUsbUseCaseProvider;

  private final Provider<DispatchEventHandler> dispatchSetupProvider;

  /**
   * Resolved eagerly in get(). The PathsProvider it returns is passed to the manager as a value,
   * not as a provider.
   */
  private final Provider<PathsProvider> pathsProvider;

  /**
   * A second Provider<LanguageManager>. get() resolves this one eagerly, while
   * languageManagerProvider is wrapped lazily. Whether both end up with the same LanguageManager
   * depends on the binding's scope, not on anything in this class.
   */
  private final Provider<LanguageManager> languageManagerProvider2;

  /**
   * The Optional itself is fetched eagerly in get(). It may be empty, and it is forwarded
   * unchanged, so any presence check is left to the manager.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider;

  /**
   * Handed on as a bare Provider, so the manager can obtain a MessageImageLoader each time it
   * needs one.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  /**
   * Kept as a bare Provider; get() passes it through without wrapping, like the HTTP client and
   * USB receiver providers below.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  /**
   * Wrapped lazily in get(), so Bluetooth info logging is not set up until the manager first asks
   * for it.
   */
  private final Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider;

  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<UsbReceiver> usbReceiverFactoryProvider;

  /**
   * Resolved eagerly in get(), unlike most of the hardware-related providers around it.
   */
  private final Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider;

  /**
   * Passed through as a bare Provider, so each call the manager makes goes straight to the
   * binding.
   */
  private final Provider<SvcWrapper> svcWrapperProvider;

  /**
   * Wrapped lazily, as are bleClientProvider, recentsProvider and settingsSetupUseCaseProvider
   * further down.
   */
  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  /**
   * Passed as a bare Provider, while bleClientProvider next to it is wrapped lazily, so the device
   * fetcher can be requested again after the client has been cached.
   */
  private final Provider<BleDeviceFetcher> bluetoothLeListProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  /**
   * Passed as a bare Provider; the recents provider after it is wrapped lazily instead.
   */
  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<PowerSettingsController> settingsSetupUseCaseProvider;

  /**
   * Stores each provider exactly as given, with no null checks and no calls to any of them. A null
   * provider therefore only fails when get() first dereferences it, either at once for eager ones
   * or through DoubleCheck.lazy.
   */
  public SeldezoStarterImpl_Factory(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<ServiceLocator> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<AppStarter> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<BadgeNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Customizations> customizationsProvider, Provider<PttBus> pttBusProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider,
      Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider,
      Provider<WidgetManager> widgetsManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Provider<ReadUsbUseCase> readUsbUseCaseProvider,
      Provider<DispatchEventHandler> dispatchSetupProvider, Provider<PathsProvider> pathsProvider,
      Provider<LanguageManager> languageManagerProvider2,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider,
      Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<BleDeviceFetcher> bluetoothLeListProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider, Provider<PowerSettingsController> settingsSetupUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.lightThemeProvider = lightThemeProvider;
    this.fontBoostProvider = fontBoostProvider;
    this.fixedOrientationProvider = fixedOrientationProvider;
    this.coreEnvironmentProvider = coreEnvironmentProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.timeProvider = timeProvider;
    this.clientHelperProvider = clientHelperProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.accountsProvider = accountsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.contactListNotificationsProvider = contactListNotificationsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.customizationsProvider = customizationsProvider;
    this.pttBusProvider = pttBusProvider;
    this.getActiveAccountUseCaseFactoryProvider = getActiveAccountUseCaseFactoryProvider;
    this.appInitDelayedActionFactoryProvider = appInitDelayedActionFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.bluetoothDiscoveryReceiverProvider = bluetoothDiscoveryReceiverProvider;
    this.bluetoothConnectionStateReceiverProvider = bluetoothConnectionStateReceiverProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.consumerUpsellManagerProvider = consumerUpsellManagerProvider;
    this.readUsbUseCaseProvider = readUsbUseCaseProvider;
    this.dispatchSetupProvider = dispatchSetupProvider;
    this.pathsProvider = pathsProvider;
    this.languageManagerProvider2 = languageManagerProvider2;
    this.externalConfigSetupOptionalProvider = externalConfigSetupOptionalProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.upsellTagManagerProvider = upsellTagManagerProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.bluetoothInfoLoggingUseCaseProvider = bluetoothInfoLoggingUseCaseProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.usbReceiverFactoryProvider = usbReceiverFactoryProvider;
    this.identifyHardwareKeyUseCaseProvider = identifyHardwareKeyUseCaseProvider;
    this.svcWrapperProvider = svcWrapperProvider;
    this.historyRetentionIntegrationProvider = historyRetentionIntegrationProvider;
    this.bluetoothLeListProvider = bluetoothLeListProvider;
    this.bleClientProvider = bleClientProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
    this.settingsSetupUseCaseProvider = settingsSetupUseCaseProvider;
  }

  /**
   * Builds a new manager on every call, treating each dependency in one of three ways. Providers
   * fetched with .get() are constructed before the manager, and any exception they throw escapes
   * from get() before the AppLifecycleManager constructor runs. Providers wrapped with
   * DoubleCheck.lazy become Lazy objects whose first get() calls the provider once under
   * double-checked locking and caches the result. The remaining providers are forwarded unchanged.
   */
  @Override
  public AppLifecycleManager get() {
    // Arguments must line up one-for-one with newInstance's parameters. Trace: the tenth argument,
    // DoubleCheck.lazy(clientHelperProvider), becomes the Lazy<AppStarter> clientHelper parameter,
    // and if the manager calls clientHelper.get() twice, clientHelperProvider.get() runs only
    // once. New DoubleCheck wrappers are made on each call, so two managers from two get() calls
    // do not share these caches.
    return newInstance(contextProvider.get(), lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), coreEnvironmentProvider.get(), loggerProvider.get(), configProvider.get(), storageProvider.get(), timeProvider.get(), DoubleCheck.lazy(clientHelperProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(accountsProvider), powerManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(contactListNotificationsProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider), onlineStatusProvider.get(), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(pttBusProvider), getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(bluetoothDiscoveryReceiverProvider), DoubleCheck.lazy(bluetoothConnectionStateReceiverProvider), DoubleCheck.lazy(widgetsManagerProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(consumerUpsellManagerProvider), DoubleCheck.lazy(readUsbUseCaseProvider), DoubleCheck.lazy(dispatchSetupProvider), pathsProvider.get(), languageManagerProvider2.get(), externalConfigSetupOptionalProvider.get(), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), profileImageHelperFactoryProvider, DoubleCheck.lazy(bluetoothInfoLoggingUseCaseProvider), httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider.get(), svcWrapperProvider, DoubleCheck.lazy(historyRetentionIntegrationProvider), bluetoothLeListProvider, DoubleCheck.lazy(bleClientProvider), historyProvider, DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(settingsSetupUseCaseProvider));
  }

  /**
   * Static entry point that does the same as the constructor. It adds no checks or caching, so two
   * create calls with the same providers return two independent factories.
   */
  public static SeldezoStarterImpl_Factory create(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<ServiceLocator> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<AppStarter> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<BadgeNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Customizations> customizationsProvider, Provider<PttBus> pttBusProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider,
      Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider,
      Provider<WidgetManager> widgetsManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Provider<ReadUsbUseCase> readUsbUseCaseProvider,
      Provider<DispatchEventHandler> dispatchSetupProvider, Provider<PathsProvider> pathsProvider,
      Provider<LanguageManager> languageManagerProvider2,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider,
      Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<BleDeviceFetcher> bluetoothLeListProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider, Provider<PowerSettingsController> settingsSetupUseCaseProvider) {
    // Forwards the providers in constructor order. Several neighbouring parameters share a type,
    // so a transposition here would compile and silently miswire the factory.
    return new SeldezoStarterImpl_Factory(contextProvider, lightThemeProvider, fontBoostProvider, fixedOrientationProvider, coreEnvironmentProvider, loggerProvider, configProvider, storageProvider, timeProvider, clientHelperProvider, pttButtonsProvider, accountsProvider, powerManagerProvider, pluginRegistryProvider, networkEnvironmentProvider, contactListNotificationsProvider, uiManagerProvider, signInManagerProvider, onlineStatusProvider, plugInNotificationManagerProvider, diagnosticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, displayNamesProvider, firebaseConfigProvider, analyticsProvider, bluetoothDiscoveryReceiverProvider, bluetoothConnectionStateReceiverProvider, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, pathsProvider, languageManagerProvider2, externalConfigSetupOptionalProvider, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactoryProvider, bluetoothInfoLoggingUseCaseProvider, httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider, svcWrapperProvider, historyRetentionIntegrationProvider, bluetoothLeListProvider, bleClientProvider, historyProvider, recentsProvider, settingsSetupUseCaseProvider);
  }

  /**
   * Builds the manager from values that are already resolved, Lazy wrappers and providers, without
   * touching any of this factory's fields. It can therefore be called directly, provided each
   * argument follows the same eager, lazy or bare-provider split that the parameter types declare.
   */
  public static AppLifecycleManager newInstance(Context context,
      ConfigEntryDecentralized<Theme> lightTheme, ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation, ServiceLocator coreEnvironment,
      Logger logger, Config config, PersistingStorage storage, Time time,
      Lazy<AppStarter> clientHelper, Lazy<PttButtons> pttButtons, Lazy<Accounts> accounts,
      PowerManager powerManager, Lazy<PluginRegistry> pluginRegistry,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<BadgeNotificationManager> contactListNotifications, Lazy<UiManager> uiManager,
      Lazy<SignInManager> signInManager, OnlineStatusUseCase onlineStatus,
      Lazy<PlugInNotificationManager> plugInNotificationManager, Lazy<Diagnostics> diagnostics,
      Lazy<AudioManager> audioManager, Lazy<PttKeyProcessor> pttKeyProcessor,
      Lazy<LanguageManager> languageManager, Lazy<ContactSelector> contactSelector,
      Lazy<Customizations> customizations, Lazy<PttBus> pttBus,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactory,
      Provider<AppInitDelayedAction> appInitDelayedActionFactory,
      Provider<MessageEnvironment> messageEnvironment, Provider<MessageManager> messageManager,
      Lazy<ContactManager> contactManager, Lazy<DisplayNames> displayNames,
      Lazy<FirebaseConfig> firebaseConfig, Lazy<AnalyticsController> analytics,
      Lazy<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiver,
      Lazy<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiver,
      Lazy<WidgetManager> widgetManager, Lazy<AppClosedAnalytics> appClosedAnalytics,
      Lazy<ConsumerUpsellManager> consumerUpsellManager, Lazy<ReadUsbUseCase> readUsbUseCase,
      Lazy<DispatchEventHandler> dispatchSetup, PathsProvider pathsProvider,
      LanguageManager languageManager2, Optional<ExternalConfigSetup> externalConfigSetup,
      Provider<MessageImageLoader> messageImageLoader, Lazy<UpsellTagManager> upsellTagManager,
      Provider<ProfileImageHelper> profileImageHelperFactory,
      Lazy<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCase,
      Provider<HttpClient> httpClientFactory, Provider<UsbReceiver> usbReceiverFactory,
      IdentifyHardwareKeyUseCase identifyHardwareKeyUseCase, Provider<SvcWrapper> svcWrapper,
      Lazy<HistoryRetentionController> historyRetentionIntegration,
      Provider<BleDeviceFetcher> bluetoothLeList, Lazy<BluetoothLeClientInterface> bleClient,
      Provider<History> history, Lazy<Recents> recents,
      Lazy<PowerSettingsController> settingsSetupUseCase) {
    // Forwards every argument unchanged and in order to the AppLifecycleManager constructor. The
    // pairs fontBoost and fixedOrientation, and languageManager and languageManager2, share types,
    // so a swap here compiles but hands the wrong object to the manager.
    return new AppLifecycleManager(context, lightTheme, fontBoost, fixedOrientation, coreEnvironment, logger, config, storage, time, clientHelper, pttButtons, accounts, powerManager, pluginRegistry, networkEnvironment, contactListNotifications, uiManager, signInManager, onlineStatus, plugInNotificationManager, diagnostics, audioManager, pttKeyProcessor, languageManager, contactSelector, customizations, pttBus, getActiveAccountUseCaseFactory, appInitDelayedActionFactory, messageEnvironment, messageManager, contactManager, displayNames, firebaseConfig, analytics, bluetoothDiscoveryReceiver, bluetoothConnectionStateReceiver, widgetManager, appClosedAnalytics, consumerUpsellManager, readUsbUseCase, dispatchSetup, pathsProvider, languageManager2, externalConfigSetup, messageImageLoader, upsellTagManager, profileImageHelperFactory, bluetoothInfoLoggingUseCase, httpClientFactory, usbReceiverFactory, identifyHardwareKeyUseCase, svcWrapper, historyRetentionIntegration, bluetoothLeList, bleClient, history, recents, settingsSetupUseCase);
  }
}
