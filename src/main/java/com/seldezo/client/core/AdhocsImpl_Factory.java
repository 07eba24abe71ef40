/*
 * Builds AdhocManager instances for dependency injection. The factory keeps eight providers and
 * resolves none of them until get() runs. At that point get() fetches the logger, the alerter and
 * the online status controller at once. It wraps the other five providers in DoubleCheck lazies,
 * so those are looked up only when the manager first asks for them. Callers either go through
 * create() and get(), or call newInstance() with values and lazies they already hold.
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

public final class AdhocsImpl_Factory implements Factory<AdhocManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  /**
   * Only stores the providers; no get() is called here, so building the factory creates none of
   * the eight dependencies.
   */
  public AdhocsImpl_Factory(Provider<Logger> loggerProvider,
      Provider<Alerter> alerterProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.alerterProvider = alerterProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
  }

  /**
   * Returns a new factory on every call and caches nothing, so two create() calls give two
   * independent factories over the same providers.
   */
  public static AdhocsImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<Alerter> alerterProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider) {
    return new AdhocsImpl_Factory(loggerProvider, alerterProvider, networkEnvironmentProvider, analyticsControllerProvider, displayNamesProvider, commandRunnerProvider, contactSelectorProvider, onlineStateManagerProvider);
  }

  /**
   * Argument order is positional and must match the AdhocManager constructor. Adding or removing a
   * dependency means updating the field, the constructor, create(), this method and get()
   * together.
   */
  public static AdhocManager newInstance(Logger logger, Alerter alerter,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<AnalyticsController> analyticsController, Lazy<DisplayNames> displayNames,
      Lazy<CommandRunner> commandRunner, Lazy<ContactSelector> contactSelector,
      OnlineStatusController onlineStateManager) {
    return new AdhocManager(logger, alerter, networkEnvironment, analyticsController, displayNames, commandRunner, contactSelector, onlineStateManager);
  }

  @Override
  public AdhocManager get() {
    // Arguments are evaluated left to right, so loggerProvider.get() runs first and
    // onlineStateManagerProvider.get() runs last; if any eager get() throws, no manager is built.
    // Three dependencies are resolved here and five on first use. Every call creates fresh
    // DoubleCheck wrappers, so each manager calls each of its five providers at most once, through
    // lazies it does not share with other managers.
    return newInstance(loggerProvider.get(), alerterProvider.get(), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(contactSelectorProvider), onlineStateManagerProvider.get());
  }
}
