/*
 * Builds PermissionsPrimingFragmentViewModel instances from six providers. get() resolves all six
 * and hands the values, in constructor order, to newInstance, which calls the constructor. create
 * is the static way to build the factory, and newInstance also serves callers that already hold
 * the values.
 */
package com.seldezo.ui.introflow;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.core.Permissions;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsPrimingFragmentViewModel_Factory implements Factory<PermissionsPrimingFragmentViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Config> configProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public PermissionsPrimingFragmentViewModel_Factory(
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.permissionsProvider = permissionsProvider;
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.configProvider = configProvider;
  }

  /**
   * Not a cache: each call constructs a new view model, calling get() on all six providers again.
   */
  @Override
  public PermissionsPrimingFragmentViewModel get() {
    // Java evaluates the arguments left to right, so if one get() throws, later providers are not
    // called and no view model is made.
    return newInstance(languageManagerProvider.get(), activeAccountProvider.get(), permissionsProvider.get(), analyticsProvider.get(), timeProvider.get(), configProvider.get());
  }

  public static PermissionsPrimingFragmentViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider) {
    return new PermissionsPrimingFragmentViewModel_Factory(languageManagerProvider, activeAccountProvider, permissionsProvider, analyticsProvider, timeProvider, configProvider);
  }

  /**
   * Takes resolved values, so a caller that already has all six can build the view model without
   * any provider.
   */
  public static PermissionsPrimingFragmentViewModel newInstance(LanguageManager languageManager,
      GetActiveAccountUseCase activeAccount, Permissions permissions,
      AnalyticsController analytics, Time time, Config config) {
    return new PermissionsPrimingFragmentViewModel(languageManager, activeAccount, permissions, analytics, time, config);
  }
}
