/*
 * Builds AppLifecycleManager objects from dozens of injected providers. The constructor and create
 * only store those providers, and nothing is resolved until get runs. Each get call resolves the
 * dependencies in one of three ways and hands them to newInstance in a fixed positional order.
 * Some are fetched at once, some are wrapped in DoubleCheck.lazy so they are fetched on first use,
 * and the rest are passed on as the raw Provider. newInstance then forwards every argument, in the
 * same order, to the AppLifecycleManager constructor.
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
 * Holds one Provider per constructor argument of AppLifecycleManager and nothing else. The factory
 * keeps no cached manager, so every get call yields a new AppLifecycleManager with its own set of
 * lazy wrappers.
 */
public final class AppLifecycleManager_Factory implements Factory<AppLifecycleManager> {
  /**
   * Resolved eagerly in get, so the Context exists before the manager is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * The provider yields a ConfigEntryDecentralized holder, not a Theme. get passes the entry
   * object itself, resolved eagerly, so any reading of the theme value happens inside the manager.
   */
  private final Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider;

  /**
   * Shares its exact type with fixedOrientationProvider below. Because both are
   * ConfigEntryDecentralized<Integer>, swapping them in any argument list still compiles. Their
   * relative position in the constructor, create, get and newInstance must be kept identical by
   * hand.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  /**
   * Resolved eagerly like fontBoostProvider. It sits directly after that provider in every
   * argument list.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * Typed ServiceLocator and resolved eagerly in get, so it is created at the same moment as the
   * manager.
   */
  private final Provider<ServiceLocator> coreEnvironmentProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Time> timeProvider;

  /**
   * Typed AppStarter despite its field name. get wraps it with DoubleCheck.lazy, so no AppStarter
   * is obtained until the manager first calls get on the wrapper.
   */
  private final Provider<AppStarter> clientHelperProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * One of the few eagerly resolved dependencies among its lazily wrapped neighbours. Any failure
   * in this provider surfaces from the factory's get, before the manager exists.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<BadgeNotificationManager> contactListNotificationsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Resolved eagerly: the manager receives an OnlineStatusUseCase value, not a Lazy, while the
   * neighbouring managers are lazy.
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
   * Despite the Factory suffix this is a plain Provider, and get passes it through unwrapped. Each
   * get call the manager makes on it returns whatever the binding supplies, which may be a new
   * instance each time.
   */
  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider;

  /**
   * Passed through as a raw Provider, like the account use case provider above. Whether repeated
   * calls share one AppInitDelayedAction depends on how it is bound, not on this factory.
   */
  private final Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider;

  /**
   * Passed through unwrapped, so the manager may resolve MessageEnvironment several times, or not
   * at all.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Passed through unwrapped, together with messageEnvironmentProvider, rather than wrapped in a
   * Lazy.
   */
  private final Provider<MessageManager> messageManagerProvider;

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

  private final Provider<PathsProvider> pathsProvider;

  /**
   * Shares its type with languageManagerProvider. get wraps the first one in a Lazy but resolves
   * this one eagerly, so the manager receives the same type both ways. The positions of the two
   * must not be swapped.
   */
  private final Provider<LanguageManager> languageManagerProvider2;

  /**
   * Supplies an Optional, which get resolves eagerly. Whether an ExternalConfigSetup is present is
   * therefore fixed when the manager is constructed.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider;

  /**
   * Kept as a raw Provider and handed on unchanged, unlike the lazily wrapped upsell tag manager
   * next to it.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  /**
   * A raw Provider despite the Factory suffix. The manager can ask it for ProfileImageHelper
   * instances repeatedly.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider;

  /**
   * Passed on as a raw Provider, so the manager decides when, and how often, HttpClient instances
   * are requested.
   */
  private final Provider<HttpClient> httpClientFactoryProvider;

  /**
   * Passed on as a raw Provider, like httpClientFactoryProvider.
   */
  private final Provider<UsbReceiver> usbReceiverFactoryProvider;

  /**
   * Resolved eagerly in get, between raw Providers on either side of it in the argument order.
   */
  private final Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider;

  /**
   * Forwarded as a raw Provider; get never calls it.
   */
  private final Provider<SvcWrapper> svcWrapperProvider;

  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  /**
   * Forwarded as a raw Provider, while bleClientProvider below is wrapped lazily. The two
   * Bluetooth LE dependencies therefore reach the manager in different forms.
   */
  private final Provider<BleDeviceFetcher> bluetoothLeListProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  /**
   * Forwarded as a raw Provider; only recentsProvider after it is wrapped lazily.
   */
  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  /**
   * Typed PowerSettingsController despite its field name. It is the last argument in every list
   * and is wrapped lazily in get.
   */
  private final Provider<PowerSettingsController> settingsSetupUseCaseProvider;

  /**
   * Only stores the providers: no provider is called and no argument is checked for null. A null
   * provider would fail only later, when get dereferences it.
   */
  public AppLifecycleManager_Factory(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<ServiceLocator> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<AppStarter> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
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
      Provider<ContactManager> contactManagerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsController> analyticsProvider,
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
      Provider<Recents> recentsProvider,
      Provider<PowerSettingsController> settingsSetupUseCaseProvider) {
    // Plain field assignments with no side effects, so their order here has no effect. Only the
    // argument order in get matters.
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
   * Produces a fresh AppLifecycleManager on each call and does not reuse earlier results.
   */
  @Override
  public AppLifecycleManager get() {
    // Each argument uses one of three forms that newInstance expects. A direct .get() fetches the
    // value now, so provider failures are thrown from here. DoubleCheck.lazy gives a Lazy that
    // calls the provider once, on first use, and then returns that same value. A bare provider
    // lets the manager fetch on demand. For example, accountsProvider is not called here at all,
    // while configProvider is called exactly once. Every argument must line up with the
    // newInstance parameter of the same position.
    return newInstance(contextProvider.get(), lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), coreEnvironmentProvider.get(), loggerProvider.get(), configProvider.get(), storageProvider.get(), timeProvider.get(), DoubleCheck.lazy(clientHelperProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(accountsProvider), powerManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(contactListNotificationsProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider), onlineStatusProvider.get(), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(pttBusProvider), getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(bluetoothDiscoveryReceiverProvider), DoubleCheck.lazy(bluetoothConnectionStateReceiverProvider), DoubleCheck.lazy(widgetsManagerProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(consumerUpsellManagerProvider), DoubleCheck.lazy(readUsbUseCaseProvider), DoubleCheck.lazy(dispatchSetupProvider), pathsProvider.get(), languageManagerProvider2.get(), externalConfigSetupOptionalProvider.get(), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), profileImageHelperFactoryProvider, DoubleCheck.lazy(bluetoothInfoLoggingUseCaseProvider), httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider.get(), svcWrapperProvider, DoubleCheck.lazy(historyRetentionIntegrationProvider), bluetoothLeListProvider, DoubleCheck.lazy(bleClientProvider), historyProvider, DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(settingsSetupUseCaseProvider));
  }

  /**
   * A static alternative to the constructor that takes the same providers in the same order and
   * returns a new factory without resolving anything.
   */
  public static AppLifecycleManager_Factory create(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<ServiceLocator> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<AppStarter> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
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
      Provider<ContactManager> contactManagerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsController> analyticsProvider,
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
      Provider<Recents> recentsProvider,
      Provider<PowerSettingsController> settingsSetupUseCaseProvider) {
    // Forwards every provider unchanged and in the declared order. Reordering same-typed entries
    // such as the two LanguageManager providers would still compile but would miswire them.
    return new AppLifecycleManager_Factory(contextProvider, lightThemeProvider, fontBoostProvider, fixedOrientationProvider, coreEnvironmentProvider, loggerProvider, configProvider, storageProvider, timeProvider, clientHelperProvider, pttButtonsProvider, accountsProvider, powerManagerProvider, pluginRegistryProvider, networkEnvironmentProvider, contactListNotificationsProvider, uiManagerProvider, signInManagerProvider, onlineStatusProvider, plugInNotificationManagerProvider, diagnosticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, displayNamesProvider, firebaseConfigProvider, analyticsProvider, bluetoothDiscoveryReceiverProvider, bluetoothConnectionStateReceiverProvider, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, pathsProvider, languageManagerProvider2, externalConfigSetupOptionalProvider, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactoryProvider, bluetoothInfoLoggingUseCaseProvider, httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider, svcWrapperProvider, historyRetentionIntegrationProvider, bluetoothLeListProvider, bleClientProvider, historyProvider, recentsProvider, settingsSetupUseCaseProvider);
  }

  /**
   * Builds the manager from values that are already resolved. Each parameter's type shows how the
   * manager receives that dependency: a direct value, a Dagger Lazy or a javax Provider. Callers
   * can use it without going through providers, but they must then supply the Lazy and Provider
   * wrappers themselves.
   */
  public static AppLifecycleManager newInstance(Context context,
      ConfigEntryDecentralized<Theme> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation, ServiceLocator coreEnvironment,
      Logger logger, Config config, PersistingStorage storage, Time time,
      Lazy<AppStarter> clientHelper, Lazy<PttButtons> pttButtonsProvider,
      Lazy<Accounts> accountsProvider, PowerManager powerManager,
      Lazy<PluginRegistry> pluginRegistryProvider,
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<BadgeNotificationManager> contactListNotifications,
      Lazy<UiManager> uiManagerProvider, Lazy<SignInManager> signInManagerProvider,
      OnlineStatusUseCase onlineStatus, Lazy<PlugInNotificationManager> plugInNotificationManagerProvider,
      Lazy<Diagnostics> diagnosticsProvider, Lazy<AudioManager> audioManagerProvider,
      Lazy<PttKeyProcessor> pttKeyProcessorProvider,
      Lazy<LanguageManager> languageManagerProvider,
      Lazy<ContactSelector> contactSelectorProvider,
      Lazy<Customizations> customizationsProvider, Lazy<PttBus> pttBusProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactory,
      Provider<AppInitDelayedAction> appInitDelayedActionFactory,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Lazy<ContactManager> contactManagerProvider, Lazy<DisplayNames> displayNamesProvider,
      Lazy<FirebaseConfig> firebaseConfigProvider, Lazy<AnalyticsController> analyticsProvider,
      Lazy<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiver,
      Lazy<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiver,
      Lazy<WidgetManager> widgetsManagerProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Lazy<ReadUsbUseCase> readUsbUseCaseProvider,
      Lazy<DispatchEventHandler> dispatchSetupProvider, PathsProvider paths,
      LanguageManager languageManager, Optional<ExternalConfigSetup> externalConfigSetupOptional,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactory,
      Lazy<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCase,
      Provider<HttpClient> httpClientFactory,
      Provider<UsbReceiver> usbReceiverFactory,
      IdentifyHardwareKeyUseCase identifyHardwareKeyUseCase,
      Provider<SvcWrapper> svcWrapperProvider,
      Lazy<HistoryRetentionController> historyRetentionIntegration,
      Provider<BleDeviceFetcher> bluetoothLeListProvider, Lazy<BluetoothLeClientInterface> bleClient,
      Provider<History> historyProvider, Lazy<Recents> recentsProvider,
      Lazy<PowerSettingsController> settingsSetupUseCaseProvider) {
    // Passes each argument straight into the AppLifecycleManager constructor in the same
    // positional order, with no wrapping, copying or checking.
    return new AppLifecycleManager(context, lightTheme, fontBoost, fixedOrientation, coreEnvironment, logger, config, storage, time, clientHelper, pttButtonsProvider, accountsProvider, powerManager, pluginRegistryProvider, networkEnvironmentProvider, contactListNotifications, uiManagerProvider, signInManagerProvider, onlineStatus, plugInNotificationManagerProvider, diagnosticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactory, appInitDelayedActionFactory, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, displayNamesProvider, firebaseConfigProvider, analyticsProvider, bluetoothDiscoveryReceiver, bluetoothConnectionStateReceiver, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, paths, languageManager, externalConfigSetupOptional, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactory, bluetoothInfoLoggingUseCase, httpClientFactory, usbReceiverFactory, identifyHardwareKeyUseCase, svcWrapperProvider, historyRetentionIntegration, bluetoothLeListProvider, bleClient, historyProvider, recentsProvider, settingsSetupUseCaseProvider);
  }
}
