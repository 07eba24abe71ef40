/*
 * Produces ShiftManager objects from the same seventeen providers, in the same order, as
 * ShiftManager_Factory. Its constructor or static create method stores the providers. Each get
 * call then resolves thirteen of them and forwards the other four as Provider objects to
 * newInstance. newInstance calls new ShiftManager, so every call returns a fresh object, and the
 * class itself holds nothing but its final provider fields.
 */
package com.seldezo.ui.shareddevices;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.session.SignInWorkflowFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkSupernodeSubscribeFactory;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.status.LocalStatusUpdater;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Declared as Factory<ShiftManager>, so whatever asks this class for an object receives a
 * ShiftManager; its provider wiring cannot change after construction because every field is final.
 */
public final class ShiftsImpl_Factory implements Factory<ShiftManager> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * get forwards this provider to ShiftManager without calling it, as it does adhocsProvider,
   * historyProvider and analyticsProvider; how and when those are resolved is up to ShiftManager.
   */
  private final Provider<SignInWorkflowFactory> signInWorkflowFactoryProvider;

  private final Provider<LocalStatusUpdater> statusUpdaterProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Adhocs> adhocsProvider;

  private final Provider<History> historyProvider;

  private final Provider<NetworkProfileUpdater> profileUpdaterProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<NetworkSupernodeSubscribeFactory> subscribeFactoryProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only assigns fields, calling no provider, so constructing the factory has no side effects on
   * the dependency graph; the parameter order must match create and newInstance.
   */
  public ShiftsImpl_Factory(Provider<Config> configProvider, Provider<Accounts> accountsProvider,
      Provider<Emergency> emergencyProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Runner> uiRunnerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<SignInWorkflowFactory> signInWorkflowFactoryProvider,
      Provider<LocalStatusUpdater> statusUpdaterProvider, Provider<PttBus> pttBusProvider,
      Provider<Recents> recentsProvider, Provider<Adhocs> adhocsProvider,
      Provider<History> historyProvider, Provider<NetworkProfileUpdater> profileUpdaterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<NetworkSupernodeSubscribeFactory> subscribeFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.emergencyProvider = emergencyProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.signInWorkflowFactoryProvider = signInWorkflowFactoryProvider;
    this.statusUpdaterProvider = statusUpdaterProvider;
    this.pttBusProvider = pttBusProvider;
    this.recentsProvider = recentsProvider;
    this.adhocsProvider = adhocsProvider;
    this.historyProvider = historyProvider;
    this.profileUpdaterProvider = profileUpdaterProvider;
    this.analyticsProvider = analyticsProvider;
    this.subscribeFactoryProvider = subscribeFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call produces a new ShiftManager, because nothing in this class stores the built object.
   */
  @Override
  public ShiftManager get() {
    // Arguments are evaluated left to right: configProvider.get comes first and scopeProvider.get
    // last. If, for example, pttBusProvider.get throws, recentsProvider, profileUpdaterProvider
    // and the later providers are never queried, and no ShiftManager is built.
    return newInstance(configProvider.get(), accountsProvider.get(), emergencyProvider.get(), signInManagerProvider.get(), uiRunnerProvider.get(), powerManagerProvider.get(), signInWorkflowFactoryProvider, statusUpdaterProvider.get(), pttBusProvider.get(), recentsProvider.get(), adhocsProvider, historyProvider, profileUpdaterProvider.get(), analyticsProvider, subscribeFactoryProvider.get(), messageEnvironmentProvider.get(), scopeProvider.get());
  }

  /**
   * Same parameters and order as the constructor, which it calls without any added checks.
   */
  public static ShiftsImpl_Factory create(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<Emergency> emergencyProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<SignInWorkflowFactory> signInWorkflowFactoryProvider,
      Provider<LocalStatusUpdater> statusUpdaterProvider, Provider<PttBus> pttBusProvider,
      Provider<Recents> recentsProvider, Provider<Adhocs> adhocsProvider,
      Provider<History> historyProvider, Provider<NetworkProfileUpdater> profileUpdaterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<NetworkSupernodeSubscribeFactory> subscribeFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ShiftsImpl_Factory(configProvider, accountsProvider, emergencyProvider, signInManagerProvider, uiRunnerProvider, powerManagerProvider, signInWorkflowFactoryProvider, statusUpdaterProvider, pttBusProvider, recentsProvider, adhocsProvider, historyProvider, profileUpdaterProvider, analyticsProvider, subscribeFactoryProvider, messageEnvironmentProvider, scopeProvider);
  }

  /**
   * Creates a ShiftManager straight from supplied values without touching the factory's providers;
   * the four Provider-typed parameters are passed on exactly as received.
   */
  public static ShiftManager newInstance(Config config, Accounts accounts, Emergency emergency,
      SignInManager signInManager, Runner uiRunner, PowerManager powerManager,
      Provider<SignInWorkflowFactory> signInWorkflowFactoryProvider,
      LocalStatusUpdater statusUpdater, PttBus pttBus, Recents recents, Provider<Adhocs> adhocs,
      Provider<History> history, NetworkProfileUpdater profileUpdater,
      Provider<AnalyticsController> analytics,
      NetworkSupernodeSubscribeFactory subscribeFactory, MessageEnvironment messageEnvironment,
      CoroutineScope scope) {
    // Positional call to the ShiftManager constructor; if that constructor's parameters change,
    // this call and the argument list in get must change with it.
    return new ShiftManager(config, accounts, emergency, signInManager, uiRunner, powerManager, signInWorkflowFactoryProvider, statusUpdater, pttBus, recents, adhocs, history, profileUpdater, analytics, subscribeFactory, messageEnvironment, scope);
  }
}
