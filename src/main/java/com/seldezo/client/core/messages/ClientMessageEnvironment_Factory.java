/*
 * Builds ClientMessageEnvironment instances for Dagger from twenty-eight injected providers. The
 * constructor, or the static create method, only stores those providers, and nothing is resolved
 * until get() runs. Each get() resolves eight dependencies at once and wraps the other twenty in
 * DoubleCheck lazies. It then passes all of them to newInstance, which calls the
 * ClientMessageEnvironment constructor with the arguments in the same order. Callers that already
 * hold resolved values and Lazy wrappers can call newInstance directly and skip the providers.
 */
package com.seldezo.client.core.messages;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps no instance of its own. Every call to get() builds a new
 * ClientMessageEnvironment, so any reuse of a single environment depends on how the surrounding
 * graph uses this factory.
 */
public final class ClientMessageEnvironment_Factory implements Factory<ClientMessageEnvironment> {
  /**
   * Each provider field is set once in the constructor and never reassigned. Whether a dependency
   * is resolved eagerly or lazily is decided only in get(), not by the field.
   */
  private final Provider<Config> configProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * The session environment is resolved eagerly in get(), like config, crypto, time and accounts
   * before it.
   */
  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  /**
   * From this field through contactManagerProvider, every provider except onlineStatusProvider
   * reaches the environment only as a DoubleCheck Lazy.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Unlike the lazy providers around it, this one is resolved eagerly in get(), so the environment
   * receives an OnlineStatusUseCase instance rather than a Lazy.
   */
  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<CallAlertFilter> callAlertFilterProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * This provider and languageManagerProvider are the last two resolved eagerly, as plain
   * instances.
   */
  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * The constructor does not check for null. A null provider is only noticed when get() resolves
   * it or wraps it in DoubleCheck.lazy.
   */
  public ClientMessageEnvironment_Factory(Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<Accounts> accountsProvider, Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider, Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider, Provider<ContactManager> contactManagerProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.configProvider = configProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
    this.accountsProvider = accountsProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.permissionsProvider = permissionsProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.recentsProvider = recentsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
    this.callAlertFilterProvider = callAlertFilterProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.alerterProvider = alerterProvider;
    this.analyticsProvider = analyticsProvider;
    this.channelAutoDisconnectProvider = channelAutoDisconnectProvider;
    this.emergencyProvider = emergencyProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  /**
   * get() builds the environment with dependencies resolved in two ways.
   */
  @Override
  public ClientMessageEnvironment get() {
    // The eight plain get() calls run right now, so a failure in any of them is thrown out of this
    // method. The twenty DoubleCheck.lazy wrappers do not touch their providers until the
    // environment first calls get() on them. After that, each wrapper returns its cached result.
    // For example, configProvider.get() runs during this call. messageManagerProvider runs only on
    // the first messageManager Lazy get(), and a second call returns that same object. Fresh
    // wrappers are made on every call, so two environments do not share cached lazy values.
    return newInstance(configProvider.get(), cryptoProvider.get(), timeProvider.get(), accountsProvider.get(), sessionEnvironmentProvider.get(), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(permissionsProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(signInManagerProvider), onlineStatusProvider.get(), DoubleCheck.lazy(onlineStateManagerProvider), DoubleCheck.lazy(callAlertFilterProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(alerterProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(contactManagerProvider), pttAnalyticsProvider.get(), languageManagerProvider.get());
  }

  /**
   * create is a static entry point with the same argument list as the constructor, and it only
   * forwards to it.
   */
  public static ClientMessageEnvironment_Factory create(Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<Accounts> accountsProvider, Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider, Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider, Provider<ContactManager> contactManagerProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new ClientMessageEnvironment_Factory(configProvider, cryptoProvider, timeProvider, accountsProvider, sessionEnvironmentProvider, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStatusProvider, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalyticsProvider, languageManagerProvider);
  }

  /**
   * The parameters named with Provider here are Lazy values, not Providers. The five leading
   * values and onlineStatus, pttAnalytics and languageManager are already resolved. The arguments
   * must follow the ClientMessageEnvironment constructor order, because several of them share the
   * Lazy wrapper shape.
   */
  public static ClientMessageEnvironment newInstance(Config config, Crypto crypto, Time time,
      Accounts accounts, SessionEnvironment sessionEnvironment,
      Lazy<MessageManager> messageManagerProvider, Lazy<UiManager> uiManagerProvider,
      Lazy<PttBus> pttBusProvider, Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<PluginRegistry> pluginRegistryProvider, Lazy<Permissions> permissionsProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<PowerManager> powerManagerProvider,
      Lazy<Recents> recentsProvider, Lazy<SignInManager> signInManagerProvider,
      OnlineStatusUseCase onlineStatus, Lazy<OnlineStatusController> onlineStateManagerProvider,
      Lazy<CallAlertFilter> callAlertFilterProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Lazy<PttButtons> pttButtonsProvider, Lazy<Alerter> alerterProvider,
      Lazy<AnalyticsController> analyticsProvider,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Lazy<Emergency> emergencyProvider, Lazy<ContactManager> contactManagerProvider,
      PttErrorAnalytics pttAnalytics, LanguageManager languageManager) {
    // The arguments are forwarded unchanged, so whatever caching the passed Lazy objects do, or
    // fail to do, carries straight into the environment.
    return new ClientMessageEnvironment(config, crypto, time, accounts, sessionEnvironment, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStatus, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalytics, languageManager);
  }
}
