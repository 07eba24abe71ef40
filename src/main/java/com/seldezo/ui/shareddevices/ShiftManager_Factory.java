/*
 * Builds ShiftManager objects for Dagger from seventeen injected providers. The constructor, or
 * the static create method, only stores those providers. Each get call resolves thirteen of them
 * to instances, left to right. It passes those instances and the other four Provider objects,
 * unresolved, to newInstance, which calls the ShiftManager constructor. The factory keeps no state
 * beyond its final provider fields, so every get call repeats the lookups.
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
 * Implements Factory<ShiftManager>, so the dependency graph asks it for a ShiftManager through
 * get; the class is final and has no setters, so its wiring is fixed once it is constructed.
 */
public final class ShiftManager_Factory implements Factory<ShiftManager> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * Unlike most fields here, get hands this provider to ShiftManager as is instead of resolving
   * it; adhocsProvider, historyProvider and analyticsProvider are treated the same way, so when
   * their instances are obtained is left to ShiftManager.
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
   * Stores each provider without calling it, so building the factory creates none of the
   * dependencies; the parameter order matches create and the order in which get passes values to
   * newInstance.
   */
  public ShiftManager_Factory(Provider<Config> configProvider, Provider<Accounts> accountsProvider,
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
   * Nothing here caches the result, so each call runs newInstance again and returns a separate
   * ShiftManager object.
   */
  @Override
  public ShiftManager get() {
    // Java evaluates these arguments left to right, so configProvider.get runs first and
    // scopeProvider.get last; if any of them throws, the providers after it are not called and no
    // ShiftManager is built.
    return newInstance(configProvider.get(), accountsProvider.get(), emergencyProvider.get(), signInManagerProvider.get(), uiRunnerProvider.get(), powerManagerProvider.get(), signInWorkflowFactoryProvider, statusUpdaterProvider.get(), pttBusProvider.get(), recentsProvider.get(), adhocsProvider, historyProvider, profileUpdaterProvider.get(), analyticsProvider, subscribeFactoryProvider.get(), messageEnvironmentProvider.get(), scopeProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters in the same order; it adds no
   * checks and only wraps the providers in a new factory.
   */
  public static ShiftManager_Factory create(Provider<Config> configProvider,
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
    return new ShiftManager_Factory(configProvider, accountsProvider, emergencyProvider, signInManagerProvider, uiRunnerProvider, powerManagerProvider, signInWorkflowFactoryProvider, statusUpdaterProvider, pttBusProvider, recentsProvider, adhocsProvider, historyProvider, profileUpdaterProvider, analyticsProvider, subscribeFactoryProvider, messageEnvironmentProvider, scopeProvider);
  }

  /**
   * Builds a ShiftManager directly from ready values, bypassing the stored providers, so code that
   * already holds the dependencies can call it; four parameters are still Provider types and go
   * through unresolved.
   */
  public static ShiftManager newInstance(Config config, Accounts accounts, Emergency emergency,
      SignInManager signInManager, Runner uiRunner, PowerManager powerManager,
      Provider<SignInWorkflowFactory> signInWorkflowFactoryProvider,
      LocalStatusUpdater statusUpdater, PttBus pttBus, Recents recents, Provider<Adhocs> adhocs,
      Provider<History> history, NetworkProfileUpdater profileUpdater,
      Provider<AnalyticsController> analytics,
      NetworkSupernodeSubscribeFactory subscribeFactory, MessageEnvironment messageEnvironment,
      CoroutineScope scope) {
    // Arguments are positional, so any change to the ShiftManager constructor's parameter list has
    // to be mirrored here and in the argument list built by get.
    return new ShiftManager(config, accounts, emergency, signInManager, uiRunner, powerManager, signInWorkflowFactoryProvider, statusUpdater, pttBus, recents, adhocs, history, profileUpdater, analytics, subscribeFactory, messageEnvironment, scope);
  }
}
