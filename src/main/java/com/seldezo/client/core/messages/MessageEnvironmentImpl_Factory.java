/*
 * Assembles a ClientMessageEnvironment from 28 dependencies on each get(). Eight of them are
 * resolved immediately: config, crypto, time, accounts, session environment, online status use
 * case, PTT error analytics and language manager. The other twenty are handed over as
 * DoubleCheck.lazy wrappers, which resolve their provider on first use and then keep returning the
 * same object. The constructor and create() only store providers, so nothing in the graph is
 * touched until get() runs, and newInstance() is the shared construction path once values are in
 * hand.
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

public final class MessageEnvironmentImpl_Factory implements Factory<ClientMessageEnvironment> {
  /**
   * The fields hold providers, not instances; whether each one is read eagerly or wrapped in a
   * Lazy is decided only in get(), not by the field.
   */
  private final Provider<Config> configProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  /**
   * From here on get() wraps most providers in a Lazy; the exceptions are onlineStatusProvider,
   * pttAnalyticsProvider and languageManagerProvider.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Like most providers in this class, this one is read only through a Lazy, so building a
   * ClientMessageEnvironment does not by itself create a network environment.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Supplies OnlineStatusUseCase and is resolved eagerly in get(), unlike
   * onlineStateManagerProvider just below, which supplies OnlineStatusController through a Lazy;
   * the two names are easy to swap when editing.
   */
  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<CallAlertFilter> callAlertFilterProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Alerter> alerterProvider;

  /**
   * Supplies AnalyticsController. The other two analytics types, AppClosedAnalytics and
   * PttErrorAnalytics, have their own providers, and of the three only PttErrorAnalytics is
   * resolved eagerly.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * The last two providers are resolved eagerly again, so an exception from either one surfaces
   * from get() itself rather than later from inside the environment.
   */
  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Only stores references. Every parameter has a distinct Provider type, so passing two of them
   * in the wrong order fails to compile instead of wiring the wrong object. Adding a dependency
   * means adding it here, to create(), to get() and to newInstance(), each in the same position.
   */
  public MessageEnvironmentImpl_Factory(
      Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider,
      Provider<Accounts> accountsProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider,
      Provider<ContactManager> contactManagerProvider,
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
   * Java evaluates the arguments left to right, so the eager get() calls run in this order:
   * config, crypto, time, accounts, session environment, then online status use case, PTT error
   * analytics and language manager. If any of them throws, the later ones are not resolved and no
   * environment is built. The lazy wrappers are new on every call, so two environments never share
   * a wrapper, though they can still receive the same object if a provider returns one.
   */
  @Override
  public ClientMessageEnvironment get() {
    // Changing a DoubleCheck.lazy(...) argument to a plain get() moves that object's construction,
    // and everything it pulls in, into this call. If that object itself needs a
    // ClientMessageEnvironment, resolution would come back here before this one exists.
    return newInstance(
        configProvider.get(),
        cryptoProvider.get(),
        timeProvider.get(),
        accountsProvider.get(),
        sessionEnvironmentProvider.get(),
        DoubleCheck.lazy(messageManagerProvider),
        DoubleCheck.lazy(uiManagerProvider),
        DoubleCheck.lazy(pttBusProvider),
        DoubleCheck.lazy(networkEnvironmentProvider),
        DoubleCheck.lazy(pluginRegistryProvider),
        DoubleCheck.lazy(permissionsProvider),
        DoubleCheck.lazy(appClosedAnalyticsProvider),
        DoubleCheck.lazy(contactSelectorProvider),
        DoubleCheck.lazy(powerManagerProvider),
        DoubleCheck.lazy(recentsProvider),
        DoubleCheck.lazy(signInManagerProvider),
        onlineStatusProvider.get(),
        DoubleCheck.lazy(onlineStateManagerProvider),
        DoubleCheck.lazy(callAlertFilterProvider),
        DoubleCheck.lazy(foregroundActivityTrackerProvider),
        DoubleCheck.lazy(pttButtonsProvider),
        DoubleCheck.lazy(alerterProvider),
        DoubleCheck.lazy(analyticsProvider),
        DoubleCheck.lazy(channelAutoDisconnectProvider),
        DoubleCheck.lazy(emergencyProvider),
        DoubleCheck.lazy(contactManagerProvider),
        pttAnalyticsProvider.get(),
        languageManagerProvider.get());
  }

  /**
   * Forwards the 28 providers to the constructor in the same order, so it has the same
   * compile-time protection against misordered arguments.
   */
  public static MessageEnvironmentImpl_Factory create(
      Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider,
      Provider<Accounts> accountsProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    // Returns a new factory each time; a factory holds no instance of its own, so several
    // factories over the same providers behave the same.
    return new MessageEnvironmentImpl_Factory(
        configProvider,
        cryptoProvider,
        timeProvider,
        accountsProvider,
        sessionEnvironmentProvider,
        messageManagerProvider,
        uiManagerProvider,
        pttBusProvider,
        networkEnvironmentProvider,
        pluginRegistryProvider,
        permissionsProvider,
        appClosedAnalyticsProvider,
        contactSelectorProvider,
        powerManagerProvider,
        recentsProvider,
        signInManagerProvider,
        onlineStatusProvider,
        onlineStateManagerProvider,
        callAlertFilterProvider,
        foregroundActivityTrackerProvider,
        pttButtonsProvider,
        alerterProvider,
        analyticsProvider,
        channelAutoDisconnectProvider,
        emergencyProvider,
        contactManagerProvider,
        pttAnalyticsProvider,
        languageManagerProvider);
  }

  /**
   * Accepts values that are already resolved or wrapped; a caller can pass its own Lazy
   * implementations, for example ones returning fixed objects, to bypass the providers entirely.
   */
  public static ClientMessageEnvironment newInstance(
      Config config,
      Crypto crypto,
      Time time,
      Accounts accounts,
      com.seldezo.core.session.SessionEnvironment sessionEnvironment,
      Lazy<MessageManager> messageManager,
      Lazy<UiManager> uiManager,
      Lazy<PttBus> pttBus,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<PluginRegistry> pluginRegistry,
      Lazy<Permissions> permissions,
      Lazy<AppClosedAnalytics> appClosedAnalytics,
      Lazy<ContactSelector> contactSelector,
      Lazy<PowerManager> powerManager,
      Lazy<Recents> recents,
      Lazy<SignInManager> signInManager,
      OnlineStatusUseCase onlineStatusUseCase,
      Lazy<OnlineStatusController> onlineStateManager,
      Lazy<CallAlertFilter> callAlertFilter,
      Lazy<ForegroundActivityTracker> foregroundActivityTracker,
      Lazy<PttButtons> pttButtons,
      Lazy<Alerter> alerter,
      Lazy<AnalyticsController> analyticsController,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnect,
      Lazy<Emergency> emergency,
      Lazy<ContactManager> contactManager,
      PttErrorAnalytics pttAnalytics,
      LanguageManager languageManager) {
    // Arguments go to ClientMessageEnvironment's constructor in the order declared above: the
    // eight plain values are passed through as they are and the twenty Lazy ones are passed
    // unresolved, so nothing is read from any Lazy here.
    return new ClientMessageEnvironment(
        config,
        crypto,
        time,
        accounts,
        sessionEnvironment,
        messageManager,
        uiManager,
        pttBus,
        networkEnvironment,
        pluginRegistry,
        permissions,
        appClosedAnalytics,
        contactSelector,
        powerManager,
        recents,
        signInManager,
        onlineStatusUseCase,
        onlineStateManager,
        callAlertFilter,
        foregroundActivityTracker,
        pttButtons,
        alerter,
        analyticsController,
        channelAutoDisconnect,
        emergency,
        contactManager,
        pttAnalytics,
        languageManager);
  }
}
