/*
 * Builds PushNotificationHandler from nine providers. get() resolves three of them immediately:
 * the Context, Logger and TrialEngagementPushNotificationAnalytics. It wraps the other six,
 * including Config and the NotificationActionHandler supplier, in DoubleCheck.lazy, so they are
 * requested only when the handler first calls get() on them. The constructor and create only store
 * providers, and newInstance performs the construction.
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

public final class PushNotificationProcessorImpl_Factory implements Factory<PushNotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Config is deferred here, whereas MainMenuItemsProvider_Factory and
   * MessageNotificationManagerImpl_Factory resolve it as soon as they build their objects.
   */
  private final Provider<Config> configProvider;

  private final Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider;

  /**
   * Supplies NotificationActionHandler. Because it is wrapped lazily, the handler is not requested
   * from this provider while PushNotificationHandler is built. If it is bound to
   * PrimaryNotificationHelper_Factory, this also postpones resolving SignInManager and
   * OnlineStatusUseCase.
   */
  private final Provider<NotificationActionHandler> helperProvider;

  private final Provider<Accounts> accountsProvider;

  public PushNotificationProcessorImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<NotificationActionHandler> helperProvider,
      Provider<Accounts> accountsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
    this.trialEngagementPushNotificationAnalyticsProvider = trialEngagementPushNotificationAnalyticsProvider;
    this.helperProvider = helperProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Example: one call resolves the context, logger and analytics object, builds six fresh Lazy
   * wrappers and returns a new PushNotificationHandler. A second call repeats all of this, and
   * nothing is cached across calls.
   */
  @Override
  public PushNotificationHandler get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider), trialEngagementPushNotificationAnalyticsProvider.get(), DoubleCheck.lazy(helperProvider), DoubleCheck.lazy(accountsProvider));
  }

  public static PushNotificationProcessorImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<NotificationActionHandler> helperProvider,
      Provider<Accounts> accountsProvider) {
    return new PushNotificationProcessorImpl_Factory(contextProvider, loggerProvider, pluginRegistryProvider, messageNotificationManagerProvider, uiManagerProvider, configProvider, trialEngagementPushNotificationAnalyticsProvider, helperProvider, accountsProvider);
  }

  /**
   * Passes its arguments by position to the PushNotificationHandler constructor; a caller may
   * supply ready-made Lazy values to control when each dependency is resolved.
   */
  public static PushNotificationHandler newInstance(Context context, Logger logger,
      Lazy<PluginRegistry> pluginRegistryLazy,
      Lazy<MessageNotificationManager> messageNotificationManagerLazy,
      Lazy<UiManager> uiManagerLazy, Lazy<Config> configLazy,
      TrialEngagementPushNotificationAnalytics trialEngagementPushNotificationAnalytics,
      Lazy<NotificationActionHandler> helperLazy, Lazy<Accounts> accountsLazy) {
    return new PushNotificationHandler(context, logger, pluginRegistryLazy, messageNotificationManagerLazy, uiManagerLazy, configLazy, trialEngagementPushNotificationAnalytics, helperLazy, accountsLazy);
  }
}
