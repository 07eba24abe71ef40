/*
 * Builds DispatchNotificationController instances. The constructor or create stores eight
 * providers. get() resolves seven of them at once and wraps only the plug-in notification manager
 * in a DoubleCheck.lazy holder. That manager is therefore first obtained when the controller uses
 * it, and the same controller reuses it afterwards. newInstance passes the eight values by
 * position to the controller's constructor.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.PlugInNotificationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchNotificationController_Factory implements Factory<DispatchNotificationController> {
  /**
   * The only dependency kept lazy; every other provider here is resolved when get() runs.
   */
  private final Provider<PlugInNotificationManager> plugInNotificationsProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<Config> configProvider;

  private final Provider<ForegroundActivityTracker> foregroundTrackerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Keeps the providers only; no dependency is created until get() is called.
   */
  public DispatchNotificationController_Factory(
      Provider<PlugInNotificationManager> plugInNotificationsProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<ForegroundActivityTracker> foregroundTrackerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.plugInNotificationsProvider = plugInNotificationsProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.configProvider = configProvider;
    this.foregroundTrackerProvider = foregroundTrackerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  @Override
  public DispatchNotificationController get() {
    // Every call produces a fresh controller and a fresh Lazy, so repeated get() calls do not
    // share a cached plug-in notification manager. The seven eager get() calls run in argument
    // order, and an exception in any of them stops the build.
    return newInstance(DoubleCheck.lazy(plugInNotificationsProvider), displayNamesProvider.get(), languageManagerProvider.get(), profileImageHelperProvider.get(), configProvider.get(), foregroundTrackerProvider.get(), uiManagerProvider.get(), activeAccountProvider.get());
  }

  /**
   * Static counterpart of the constructor, with no caching, so each call returns a new factory
   * holding the same providers.
   */
  public static DispatchNotificationController_Factory create(
      Provider<PlugInNotificationManager> plugInNotificationsProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Config> configProvider,
      Provider<ForegroundActivityTracker> foregroundTrackerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new DispatchNotificationController_Factory(plugInNotificationsProvider, displayNamesProvider, languageManagerProvider, profileImageHelperProvider, configProvider, foregroundTrackerProvider, uiManagerProvider, activeAccountProvider);
  }

  /**
   * Callers that bypass get() must supply the plug-in notification manager as a Lazy and the rest
   * as ready objects, in the constructor's order.
   */
  public static DispatchNotificationController newInstance(
      Lazy<PlugInNotificationManager> plugInNotifications, DisplayNames displayNames,
      LanguageManager languageManager, ProfileImageHelper profileImageHelper, Config config,
      ForegroundActivityTracker foregroundTracker, UiManager uiManager,
      GetActiveAccountUseCase activeAccount) {
    return new DispatchNotificationController(plugInNotifications, displayNames, languageManager, profileImageHelper, config, foregroundTracker, uiManager, activeAccount);
  }
}
