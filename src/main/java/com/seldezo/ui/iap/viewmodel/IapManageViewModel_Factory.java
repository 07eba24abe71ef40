/*
 * Builds IapManageViewModel instances for the dependency graph. It holds one provider per
 * constructor dependency and resolves each only when a view model is requested. The constructor or
 * the static create method stores the nine providers. Each call to get() then asks every provider
 * once and hands the results to newInstance, which calls the view model constructor. Creating the
 * factory calls no provider, so dependency lookups happen only inside get().
 */
package com.seldezo.ui.iap.viewmodel;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.SubscriptionManagementAnalytics;
import com.seldezo.config.IapConfig;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.iap.IapClient;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapManageViewModel_Factory implements Factory<IapManageViewModel> {
  /**
   * Each field holds a provider rather than a value, so every get() asks it again. Whether that
   * yields a fresh or a shared object depends on how the binding is scoped.
   */
  private final Provider<IapClient> iapProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider;

  public IapManageViewModel_Factory(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider) {
    // These are plain assignments in the same order as the parameters of create and newInstance;
    // no provider is called yet.
    this.iapProvider = iapProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.subscriptionManagementAnalyticsProvider = subscriptionManagementAnalyticsProvider;
  }

  @Override
  public IapManageViewModel get() {
    // Java evaluates these arguments left to right, so the providers run from iapProvider through
    // subscriptionManagementAnalyticsProvider. If one throws, the later ones are not called and no
    // view model is built.
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), analyticsProvider.get(), subscriptionManagementAnalyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order. It
   * adds no caching, so two calls return two separate factories.
   */
  public static IapManageViewModel_Factory create(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider) {
    return new IapManageViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, analyticsProvider, subscriptionManagementAnalyticsProvider);
  }

  public static IapManageViewModel newInstance(IapClient iap, IapConfig config, Logger logger,
      PttBus pttBus, Accounts accounts, LanguageManager localization, SignInManager signInManager,
      AnalyticsController analytics,
      SubscriptionManagementAnalytics subscriptionManagementAnalytics) {
    // Values pass straight through in the view model constructor's order. A caller that already
    // holds them can build the view model without any providers.
    return new IapManageViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, analytics, subscriptionManagementAnalytics);
  }
}
