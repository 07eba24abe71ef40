/*
 * Creates EmergencyController objects for Dagger from eight stored providers. Each get() reads
 * seven of them at once and passes the analytics provider itself, so the controller can obtain an
 * AnalyticsController only when it needs one, and as often. newInstance forwards the values by
 * position to the EmergencyController constructor.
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

public final class EmergencyHelper_Factory implements Factory<EmergencyController> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Never read here: get() hands this provider object on unchanged.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public EmergencyHelper_Factory(Provider<UiManager> uiManagerProvider,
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

  @Override
  public EmergencyController get() {
    // Arguments are evaluated left to right, so the UI manager is fetched first and time last.
    // analyticsProvider is not read because it goes on as a Provider. Each call builds a new
    // controller.
    return newInstance(uiManagerProvider.get(), configProvider.get(), permissionsProvider.get(), loggerProvider.get(), analyticsProvider, messageEnvironmentProvider.get(), languageManagerProvider.get(), timeProvider.get());
  }

  /**
   * Takes the same eight providers in the same order as the constructor.
   */
  public static EmergencyHelper_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<Config> configProvider, Provider<Permissions> permissionsProvider,
      Provider<Logger> loggerProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    return new EmergencyHelper_Factory(uiManagerProvider, configProvider, permissionsProvider, loggerProvider, analyticsProvider, messageEnvironmentProvider, languageManagerProvider, timeProvider);
  }

  /**
   * Even callers that already hold values must pass an analytics Provider, not an
   * AnalyticsController.
   */
  public static EmergencyController newInstance(UiManager uiManager, Config config,
      Permissions permissions, Logger logger, Provider<AnalyticsController> analyticsProvider,
      MessageEnvironment messageEnvironment, LanguageManager languageManager, Time time) {
    // Forwards the arguments in declaration order and caches nothing.
    return new EmergencyController(uiManager, config, permissions, logger, analyticsProvider, messageEnvironment, languageManager, time);
  }
}
