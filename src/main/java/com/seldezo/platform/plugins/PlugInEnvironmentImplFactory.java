/*
 * Builds PlugInEnvironmentImpl instances for Dagger from fifteen injected providers. The
 * constructor and create only store the providers, and nothing is resolved until get() runs. get()
 * passes each dependency on in one of three forms: six are fetched at once, six are wrapped in
 * DoubleCheck.lazy so they are fetched on first use and then cached, and three are handed over as
 * raw providers. newInstance makes the final constructor call and can also be called directly with
 * arguments that are already built.
 */
package com.seldezo.platform.plugins;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Localizer;
import com.seldezo.core.PttButtonManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so one factory can build any number of environments, and
 * each environment resolves its dependencies when get() runs.
 */
public final class PlugInEnvironmentImplFactory implements Factory<PlugInEnvironmentImpl> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  /**
   * Passed through unwrapped, so the environment can call get() on it whenever it needs a client
   * instead of holding one cached value.
   */
  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<PttBus> pttbusProvider;

  private final Provider<PttKeyProcessor> pttKeyProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Localizer> localizerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Stores each provider unchanged and resolves none of them. The parameter order matches the
   * order that create uses.
   */
  public PlugInEnvironmentImplFactory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<PttBus> pttbusProvider,
      Provider<PttKeyProcessor> pttKeyProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Shifts> shiftsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Localizer> localizerProvider,
      Provider<Runner> uiRunnerProvider, Provider<Accounts> accountsProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.pttButtonManagerProvider = pttButtonManagerProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.pttbusProvider = pttbusProvider;
    this.pttKeyProvider = pttKeyProvider;
    this.analyticsProvider = analyticsProvider;
    this.shiftsProvider = shiftsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.localizerProvider = localizerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Each call builds a new environment with new Lazy wrappers, so a DoubleCheck wrapper caches
   * only for the environment that holds it. Whether the eager get() calls return shared objects
   * depends on how those providers are scoped.
   */
  @Override
  public PlugInEnvironmentImpl get() {
    // Java evaluates arguments left to right, so the six eager get() calls run in order:
    // pttButtonManager, shifts, signInManager, messageManager, localizer, uiRunner. If any of them
    // throws, no environment is built. The lazy providers are not called here, so the environment
    // can be constructed before those dependencies exist. The arguments must match newInstance
    // position by position.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(sessionEnvironmentProvider), pttButtonManagerProvider.get(), httpClientFactoryProvider, DoubleCheck.lazy(pttbusProvider), DoubleCheck.lazy(pttKeyProvider), analyticsProvider, shiftsProvider.get(), signInManagerProvider.get(), messageManagerProvider.get(), localizerProvider.get(), uiRunnerProvider.get(), accountsProvider);
  }

  /**
   * Static equivalent of the constructor, taking the same fifteen providers in the same order.
   */
  public static PlugInEnvironmentImplFactory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<PttBus> pttbusProvider,
      Provider<PttKeyProcessor> pttKeyProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Shifts> shiftsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Localizer> localizerProvider,
      Provider<Runner> uiRunnerProvider, Provider<Accounts> accountsProvider) {
    return new PlugInEnvironmentImplFactory(networkEnvironmentProvider, pluginRegistryProvider, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManagerProvider, httpClientFactoryProvider, pttbusProvider, pttKeyProvider, analyticsProvider, shiftsProvider, signInManagerProvider, messageManagerProvider, localizerProvider, uiRunnerProvider, accountsProvider);
  }

  /**
   * Takes each dependency already in the form the environment constructor expects, so a caller
   * outside the injector can supply its own Lazy, Provider or plain values.
   */
  public static PlugInEnvironmentImpl newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<PluginRegistry> pluginRegistry,
      Lazy<PlugInNotificationManager> plugInNotificationManagerProvider,
      Lazy<SessionEnvironment> sessionEnvironmentProvider,
      PttButtonManager pttButtonManager, Provider<HttpClient> httpClientFactory,
      Lazy<PttBus> pttbusProvider, Lazy<PttKeyProcessor> pttKeyProvider,
      Provider<AnalyticsController> analyticsProvider, Shifts shifts,
      SignInManager signInManager, MessageManager messageManager, Localizer localizer,
      Runner uiRunner, Provider<Accounts> accountsProvider) {
    // Hands the arguments straight to the PlugInEnvironmentImpl constructor by position. Nothing
    // here checks for null, so a null argument reaches that constructor unchanged.
    return new PlugInEnvironmentImpl(networkEnvironmentProvider, pluginRegistry, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManager, httpClientFactory, pttbusProvider, pttKeyProvider, analyticsProvider, shifts, signInManager, messageManager, localizer, uiRunner, accountsProvider);
  }
}
