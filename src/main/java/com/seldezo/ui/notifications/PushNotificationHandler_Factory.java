/*
 * Builds PushNotificationHandler instances for Dagger from nine providers that are held from
 * construction on. Each get() resolves the context, logger and trial engagement analytics right
 * away. It wraps the other six providers in DoubleCheck.lazy, so those dependencies are only
 * created when the handler first asks for them. The static create builds the factory itself, and
 * newInstance makes the constructor call, so code that already holds the values or Lazy wrappers
 * can build a handler without a factory.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one Provider per constructor argument of PushNotificationHandler; the fields never change
 * after construction, so one factory can serve any number of get() calls.
 */
public final class PushNotificationHandler_Factory implements Factory<PushNotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider;

  private final Provider<NotificationActionHandler> notificationActionHandlerProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Stores the providers as given without calling them or checking for null; a null provider only
   * fails later, when get() uses it.
   */
  public PushNotificationHandler_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<NotificationActionHandler> notificationActionHandlerProvider,
      Provider<Accounts> accountsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
    this.trialEngagementPushNotificationAnalyticsProvider = trialEngagementPushNotificationAnalyticsProvider;
    this.notificationActionHandlerProvider = notificationActionHandlerProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public PushNotificationHandler get() {
    // Arguments are evaluated left to right, so contextProvider.get() and loggerProvider.get() run
    // before the analytics get(). DoubleCheck.lazy calls its provider at most once and caches the
    // result, but each get() makes fresh Lazy wrappers, so two handlers share a cached value only
    // if the underlying provider returns the same object.
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider), trialEngagementPushNotificationAnalyticsProvider.get(), DoubleCheck.lazy(notificationActionHandlerProvider), DoubleCheck.lazy(accountsProvider));
  }

  public static PushNotificationHandler_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<NotificationActionHandler> notificationActionHandlerProvider,
      Provider<Accounts> accountsProvider) {
    return new PushNotificationHandler_Factory(contextProvider, loggerProvider, pluginRegistryProvider, messageNotificationManagerProvider, uiManagerProvider, configProvider, trialEngagementPushNotificationAnalyticsProvider, notificationActionHandlerProvider, accountsProvider);
  }

  /**
   * Passes the values straight to the PushNotificationHandler constructor in the same order;
   * parameters such as messageNotificationManagerProvider hold Lazy values, not Providers.
   */
  public static PushNotificationHandler newInstance(Context context, Logger logger,
      Lazy<PluginRegistry> pluginRegistry,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Lazy<UiManager> uiManagerProvider, Lazy<Config> configProvider,
      TrialEngagementPushNotificationAnalytics trialEngagementPushNotificationAnalytics,
      Lazy<NotificationActionHandler> notificationActionHandler, Lazy<Accounts> accounts) {
    return new PushNotificationHandler(context, logger, pluginRegistry, messageNotificationManagerProvider, uiManagerProvider, configProvider, trialEngagementPushNotificationAnalytics, notificationActionHandler, accounts);
  }
}
