/*
 * Builds UserCategorizationViewModel instances from four providers. Three of them are read on each
 * get call, but the Accounts provider is wrapped instead, so the view model receives a Lazy and
 * Accounts is obtained only when that Lazy is first asked. newInstance accepts ready values,
 * including a Lazy the caller builds.
 */
package com.seldezo.ui.introflow;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.config.PrimingScreenConfig;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCategorizationViewModel_Factory implements Factory<UserCategorizationViewModel> {
  private final Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

  private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

  private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;

  private final Provider<Accounts> accountsProvider;

  public UserCategorizationViewModel_Factory(
      Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<Accounts> accountsProvider) {
    this.userCategorizationAnalyticsProvider = userCategorizationAnalyticsProvider;
    this.primingScreenConfigProvider = primingScreenConfigProvider;
    this.userCategorizationManagerProvider = userCategorizationManagerProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UserCategorizationViewModel get() {
    // DoubleCheck.lazy returns a new Lazy per call, so each view model gets its own. The first get
    // on that Lazy calls accountsProvider once and caches the result, and later gets return that
    // same object. Constructing the view model therefore never touches Accounts.
    return newInstance(userCategorizationAnalyticsProvider.get(), primingScreenConfigProvider.get(), userCategorizationManagerProvider.get(), DoubleCheck.lazy(accountsProvider));
  }

  public static UserCategorizationViewModel_Factory create(
      Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<Accounts> accountsProvider) {
    return new UserCategorizationViewModel_Factory(userCategorizationAnalyticsProvider, primingScreenConfigProvider, userCategorizationManagerProvider, accountsProvider);
  }

  public static UserCategorizationViewModel newInstance(
      UserCategorizationAnalytics userCategorizationAnalytics,
      PrimingScreenConfig primingScreenConfig, UserCategorizationFlow userCategorizationManager,
      Lazy<Accounts> accounts) {
    // Argument order follows the constructor, so changing its parameters means changing both
    // signatures here.
    return new UserCategorizationViewModel(userCategorizationAnalytics, primingScreenConfig, userCategorizationManager, accounts);
  }
}
