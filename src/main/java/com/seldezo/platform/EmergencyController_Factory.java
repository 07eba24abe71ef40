/*
 * Builds EmergencyController instances for Dagger's dependency graph from eight providers held by
 * the factory. create wraps the providers in a new factory. get resolves them on every call and
 * hands the values to newInstance. newInstance calls the controller's constructor directly, so
 * code outside the graph can also build one from plain values. Each get call produces a fresh
 * controller; the factory keeps no instance between calls.
 */
package com.seldezo.platform;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyController_Factory implements Factory<EmergencyController> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Unlike the other providers, get never resolves this one; the controller receives the provider
   * itself and can obtain the analytics controller when it needs it.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  public EmergencyController_Factory(Provider<UiManager> uiManagerProvider,
      Provider<Config> configProvider, Provider<Permissions> permissionsProvider,
      Provider<Logger> loggerProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
    this.permissionsProvider = permissionsProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Resolves seven of the eight providers in constructor-argument order; a provider that throws
   * stops construction before any controller exists.
   */
  @Override
  public EmergencyController get() {
    return newInstance(uiManagerProvider.get(), configProvider.get(), permissionsProvider.get(), loggerProvider.get(), analyticsProvider, messageEnvironmentProvider.get(), languageManagerProvider.get(), timeProvider.get());
  }

  public static EmergencyController_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<Config> configProvider, Provider<Permissions> permissionsProvider,
      Provider<Logger> loggerProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    return new EmergencyController_Factory(uiManagerProvider, configProvider, permissionsProvider, loggerProvider, analyticsProvider, messageEnvironmentProvider, languageManagerProvider, timeProvider);
  }

  /**
   * The analytics argument stays a Provider here too, matching the controller constructor, so
   * callers of this method must also pass a provider rather than a value.
   */
  public static EmergencyController newInstance(UiManager uiManager, Config config,
      Permissions permissions, Logger logger, Provider<AnalyticsController> analytics,
      MessageEnvironment messageEnvironment, LanguageManager languageManager, Time time) {
    return new EmergencyController(uiManager, config, permissions, logger, analytics, messageEnvironment, languageManager, time);
  }
}
