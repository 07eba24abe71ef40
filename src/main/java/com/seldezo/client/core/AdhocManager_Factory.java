/*
 * Builds AdhocManager instances from eight injected providers. The providers are captured once, at
 * construction or through create(), and get() resolves them again on every call, so each call
 * yields a new AdhocManager. Logger, Alerter and OnlineStatusController are resolved immediately
 * on each get(). The network environment, analytics, display names, command runner and contact
 * selector are handed over as Lazy wrappers, so AdhocManager can defer creating them until it
 * first uses them. newInstance is the single place where the constructor is called, and callers
 * that already hold the dependencies can use it without any providers.
 */
package com.seldezo.client.core;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdhocManager_Factory implements Factory<AdhocManager> {
  /**
   * Holds one provider per AdhocManager dependency, in constructor-argument order; none is read
   * until get() runs.
   */
  private final Provider<Logger> loggerProvider;
  private final Provider<Alerter> alerterProvider;
  private final Provider<NetworkCoreEnvironment> environmentProvider;
  private final Provider<AnalyticsController> analyticsProvider;
  private final Provider<DisplayNames> displayNamesProvider;
  private final Provider<CommandRunner> commandRunnerProvider;
  private final Provider<ContactSelector> contactSelectorProvider;
  private final Provider<OnlineStatusController> onlineStatusProvider;

  public AdhocManager_Factory(Provider<Logger> loggerProvider, Provider<Alerter> alerterProvider,
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<OnlineStatusController> onlineStatusProvider) {
    this.loggerProvider = loggerProvider;
    this.alerterProvider = alerterProvider;
    this.environmentProvider = environmentProvider;
    this.analyticsProvider = analyticsProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  @Override
  public AdhocManager get() {
    // Three dependencies are fetched now; the other five are wrapped with DoubleCheck.lazy, so
    // each one calls its provider at most once, on first use, and then reuses that instance.
    return newInstance(loggerProvider.get(), alerterProvider.get(), DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(contactSelectorProvider), onlineStatusProvider.get());
  }

  public static AdhocManager_Factory create(Provider<Logger> loggerProvider,
      Provider<Alerter> alerterProvider, Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<OnlineStatusController> onlineStatusProvider) {
    // Same result as calling the constructor directly; the providers are stored as given, without
    // checks.
    return new AdhocManager_Factory(loggerProvider, alerterProvider, environmentProvider, analyticsProvider, displayNamesProvider, commandRunnerProvider, contactSelectorProvider, onlineStatusProvider);
  }

  public static AdhocManager newInstance(Logger logger, Alerter alerter,
      Lazy<NetworkCoreEnvironment> environment, Lazy<AnalyticsController> analytics,
      Lazy<DisplayNames> displayNames, Lazy<CommandRunner> commandRunner,
      Lazy<ContactSelector> contactSelector, OnlineStatusController onlineStatus) {
    // The argument order must match AdhocManager's constructor exactly; get() passes values in
    // this same order.
    return new AdhocManager(logger, alerter, environment, analytics, displayNames, commandRunner, contactSelector, onlineStatus);
  }
}
