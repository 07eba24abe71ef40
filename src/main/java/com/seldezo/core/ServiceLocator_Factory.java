/*
 * A Dagger factory that builds a ServiceLocator from forty injected providers. The constructor and
 * create only store the providers, and all the work happens in get(). It resolves the context,
 * logger, config, paths and language manager at once. It wraps thirty-two providers in
 * DoubleCheck.lazy memoizers and passes the contact selector, history and analytics providers
 * through unchanged. newInstance then forwards everything, in the same order, to the
 * ServiceLocator constructor. The stored providers are the only state kept between calls, so each
 * get() builds a new locator with its own new Lazy wrappers.
 */
package com.seldezo.core;

import android.content.Context;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.client.core.notifications.BadgeNotificationManager;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ServiceLocator from 39 bindings. Only five are resolved when get() runs. The rest reach
 * the locator unresolved, either as a memoizing Lazy or as a plain Provider, so building the
 * locator does not build them.
 */
public final class ServiceLocator_Factory implements Factory<ServiceLocator> {
  /**
   * Like every provider field below, this one is final, set only in the constructor and read only
   * by get(). Field order differs from parameter order; only the argument order in get(), create
   * and newInstance has to match.
   */
  private final Provider<Alerter> alerterProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  /**
   * The application context is one of the five bindings that get() resolves on every call, so the
   * locator receives the Context itself rather than a Lazy around it.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

  private final Provider<Config> configProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * The contact selector is handed on as the bare Provider, not wrapped in DoubleCheck.lazy. The
   * locator therefore gets an object whose get() goes back to the binding every time instead of a
   * memoized value.
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  /**
   * History, like the contact selector and analytics, is passed through as a plain Provider.
   * Whether repeated get() calls return the same object depends on how that binding is scoped, not
   * on anything in this factory.
   */
  private final Provider<History> historyProvider;

  private final Provider<IapClient> iapClientProvider;

  private final Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<MdmConfigManager> mdmConfigManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Overlays> overlaysProvider;

  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Although named pathsProvider, this holds a Provider<PathsProvider>. get() resolves it eagerly,
   * so the locator receives a PathsProvider instance.
   */
  private final Provider<PathsProvider> pathsProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<BluetoothSppClient> sppClientProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoreClient> clientProvider;

  private final Provider<NotificationIntents> notificationIntentsProvider;

  /**
   * This is the last argument in every list. Adding a binding means adding a field, a constructor
   * parameter, a create parameter, an argument in get() and a newInstance parameter, all in
   * matching positions.
   */
  private final Provider<BadgeNotificationManager> notificationUpdaterProvider;

  /**
   * create passes its arguments to this constructor by position. Every parameter has a distinct
   * Provider type, so swapping two of them fails to compile rather than wiring the wrong
   * dependency.
   */
  public ServiceLocator_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<PathsProvider> pathsProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<Customizations> customizationsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Time> timeProvider, Provider<Crypto> cryptoProvider,
      Provider<PersistingStorage> storageProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<Alerter> alerterProvider,
      Provider<AudioManager> audioManagerProvider, Provider<ContactManager> contactManagerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Recents> recentsProvider,
      Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider, Provider<UiManager> uiManagerProvider,
      Provider<MdmConfigManager> mdmConfigManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Emergency> emergencyProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<History> historyProvider,
      Provider<IapClient> iapClientProvider, Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider,
      Provider<BluetoothSppClient> sppClientProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<CoreClient> clientProvider, Provider<NotificationIntents> notificationIntentsProvider,
      Provider<BadgeNotificationManager> notificationUpdaterProvider) {
    // Only references are stored and no provider is called. Building the factory resolves nothing,
    // even for bindings whose own dependencies are not yet ready.
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pathsProvider = pathsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.customizationsProvider = customizationsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.timeProvider = timeProvider;
    this.cryptoProvider = cryptoProvider;
    this.storageProvider = storageProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.alerterProvider = alerterProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.recentsProvider = recentsProvider;
    this.pttBusProvider = pttBusProvider;
    this.networkCoreEnvironmentProvider = networkCoreEnvironmentProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.mdmConfigManagerProvider = mdmConfigManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.emergencyProvider = emergencyProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.blueParrottSdkConnectionProvider = blueParrottSdkConnectionProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.historyProvider = historyProvider;
    this.iapClientProvider = iapClientProvider;
    this.iapSeldezoWorkClientProvider = iapSeldezoWorkClientProvider;
    this.sppClientProvider = sppClientProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.overlaysProvider = overlaysProvider;
    this.clientProvider = clientProvider;
    this.notificationIntentsProvider = notificationIntentsProvider;
    // Assignments follow parameter order, not declaration order. This has no effect because each
    // final field is independent of the others.
    this.notificationUpdaterProvider = notificationUpdaterProvider;
  }

  /**
   * DoubleCheck.lazy returns a Lazy that calls its provider on the first get() and caches the
   * result under double-checked locking. A wrapped dependency therefore costs nothing until the
   * locator asks for it. The wrappers are created fresh on each call, so two locators cache
   * separately. For example, if crypto is read from two locators built by two get() calls,
   * cryptoProvider.get() runs twice, once per locator. If it is read twice from one locator, it
   * runs only once, unless the binding itself is scoped.
   */
  @Override
  public ServiceLocator get() {
    // Java evaluates arguments left to right, so the five eager get() calls run in this order
    // before any wrapper is made: context, logger, config, paths, language manager. If one of them
    // throws, the exception leaves get(), the later arguments are never evaluated and no locator
    // is built. The thirty-five remaining arguments only wrap or pass along providers and call
    // none of them.
    return newInstance(
        appContextProvider.get(),
        loggerProvider.get(),
        configProvider.get(),
        pathsProvider.get(),
        languageManagerProvider.get(),
        DoubleCheck.lazy(permissionsProvider),
        DoubleCheck.lazy(customizationsProvider),
        DoubleCheck.lazy(powerManagerProvider),
        DoubleCheck.lazy(uiRunnerProvider),
        DoubleCheck.lazy(timeProvider),
        DoubleCheck.lazy(cryptoProvider),
        DoubleCheck.lazy(storageProvider),
        DoubleCheck.lazy(foregroundActivityTrackerProvider),
        DoubleCheck.lazy(displayNamesProvider),
        DoubleCheck.lazy(alerterProvider),
        DoubleCheck.lazy(audioManagerProvider),
        DoubleCheck.lazy(contactManagerProvider),
        DoubleCheck.lazy(codecFactoryProvider),
        DoubleCheck.lazy(recentsProvider),
        DoubleCheck.lazy(pttBusProvider),
        DoubleCheck.lazy(networkCoreEnvironmentProvider),
        DoubleCheck.lazy(appClosedAnalyticsProvider),
        DoubleCheck.lazy(uiManagerProvider),
        DoubleCheck.lazy(mdmConfigManagerProvider),
        contactSelectorProvider,
        DoubleCheck.lazy(emergencyProvider),
        DoubleCheck.lazy(defaultContactTrackerProvider),
        DoubleCheck.lazy(blueParrottSdkConnectionProvider),
        DoubleCheck.lazy(pttButtonsProvider),
        historyProvider,
        DoubleCheck.lazy(iapClientProvider),
        DoubleCheck.lazy(iapSeldezoWorkClientProvider),
        DoubleCheck.lazy(sppClientProvider),
        analyticsProvider,
        DoubleCheck.lazy(messageEnvironmentProvider),
        DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(overlaysProvider),
        DoubleCheck.lazy(clientProvider), DoubleCheck.lazy(notificationIntentsProvider), DoubleCheck.lazy(notificationUpdaterProvider));
  }

  /**
   * All 39 providers are required, and their order matches the constructor. None is called here,
   * so a provider whose binding cannot yet be satisfied still works until get() runs.
   */
  public static ServiceLocator_Factory create(
      Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<PathsProvider> pathsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Permissions> permissionsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Runner> uiRunnerProvider,
      Provider<Time> timeProvider,
      Provider<Crypto> cryptoProvider,
      Provider<PersistingStorage> storageProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<Alerter> alerterProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<Recents> recentsProvider,
      Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MdmConfigManager> mdmConfigManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Emergency> emergencyProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<History> historyProvider,
      Provider<IapClient> iapClientProvider,
      Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider,
      Provider<BluetoothSppClient> sppClientProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<CoreClient> clientProvider, Provider<NotificationIntents> notificationIntentsProvider,
      Provider<BadgeNotificationManager> notificationUpdaterProvider) {
    // Each call returns a new factory. Two factories built from the same providers share those
    // providers but no other state, and neither resolves anything until its get() runs.
    return new ServiceLocator_Factory(
        appContextProvider,
        loggerProvider,
        configProvider,
        pathsProvider,
        languageManagerProvider,
        permissionsProvider,
        customizationsProvider,
        powerManagerProvider,
        uiRunnerProvider,
        timeProvider,
        cryptoProvider,
        storageProvider,
        foregroundActivityTrackerProvider,
        displayNamesProvider,
        alerterProvider,
        audioManagerProvider,
        contactManagerProvider,
        codecFactoryProvider,
        recentsProvider,
        pttBusProvider,
        networkCoreEnvironmentProvider,
        appClosedAnalyticsProvider,
        uiManagerProvider,
        mdmConfigManagerProvider,
        contactSelectorProvider,
        emergencyProvider,
        defaultContactTrackerProvider,
        blueParrottSdkConnectionProvider,
        pttButtonsProvider,
        historyProvider,
        iapClientProvider,
        iapSeldezoWorkClientProvider,
        sppClientProvider,
        analyticsProvider,
        messageEnvironmentProvider,
        messageManagerProvider,
        overlaysProvider,
        clientProvider,
        notificationIntentsProvider, notificationUpdaterProvider);
  }

  /**
   * This method takes ready values instead of providers, so a caller can build a locator without
   * going through get(). The caller then decides which dependencies are eager, which are memoized
   * Lazy objects and which are per-call Provider objects. The parameter types must match the
   * ServiceLocator constructor one for one: five plain values, Provider for the contact selector,
   * history and analytics, and Lazy for all the rest.
   */
  public static ServiceLocator newInstance(
      Context appContext,
      Logger logger,
      Config config,
      PathsProvider pathsProvider,
      LanguageManager languageManager,
      Lazy<Permissions> permissionsProvider,
      Lazy<Customizations> customizationsProvider,
      Lazy<PowerManager> powerManagerProvider,
      Lazy<Runner> uiRunnerProvider,
      Lazy<Time> timeProvider,
      Lazy<Crypto> cryptoProvider,
      Lazy<PersistingStorage> storageProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Lazy<DisplayNames> displayNamesProvider,
      Lazy<Alerter> alerterProvider,
      Lazy<AudioManager> audioManagerProvider,
      Lazy<ContactManager> contactManagerProvider,
      Lazy<CodecFactory> codecFactoryProvider,
      Lazy<Recents> recentsProvider,
      Lazy<PttBus> pttBusProvider,
      Lazy<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<UiManager> uiManagerProvider,
      Lazy<MdmConfigManager> mdmConfigManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Lazy<Emergency> emergencyProvider,
      Lazy<DefaultContactTracker> defaultContactTrackerProvider,
      Lazy<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Lazy<PttButtons> pttButtonsProvider,
      Provider<History> historyProvider,
      Lazy<IapClient> iapClientProvider,
      Lazy<IapSeldezoWorkClient> iapSeldezoWorkClientProvider,
      Lazy<BluetoothSppClient> sppClientProvider,
      Provider<AnalyticsController> analyticsProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<MessageManager> messageManagerProvider, Lazy<Overlays> overlaysProvider,
      Lazy<CoreClient> clientProvider, Lazy<NotificationIntents> notificationIntentsProvider,
      Lazy<BadgeNotificationManager> notificationUpdaterProvider) {
    // Each argument is passed on unchanged and in the order received. This method adds no
    // wrapping, so whatever laziness the caller set up is exactly what the ServiceLocator
    // constructor receives.
    return new ServiceLocator(
        appContext,
        logger,
        config,
        pathsProvider,
        languageManager,
        permissionsProvider,
        customizationsProvider,
        powerManagerProvider,
        uiRunnerProvider,
        timeProvider,
        cryptoProvider,
        storageProvider,
        foregroundActivityTrackerProvider,
        displayNamesProvider,
        alerterProvider,
        audioManagerProvider,
        contactManagerProvider,
        codecFactoryProvider,
        recentsProvider,
        pttBusProvider,
        networkCoreEnvironmentProvider,
        appClosedAnalyticsProvider,
        uiManagerProvider,
        mdmConfigManagerProvider,
        contactSelectorProvider,
        emergencyProvider,
        defaultContactTrackerProvider,
        blueParrottSdkConnectionProvider,
        pttButtonsProvider,
        historyProvider,
        iapClientProvider,
        iapSeldezoWorkClientProvider,
        sppClientProvider,
        analyticsProvider,
        messageEnvironmentProvider,
        messageManagerProvider,
        overlaysProvider,
        clientProvider,
        notificationIntentsProvider, notificationUpdaterProvider);
  }
}
