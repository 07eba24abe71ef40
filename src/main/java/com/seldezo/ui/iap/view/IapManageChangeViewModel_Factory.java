/*
 * Builds IapManageChangeViewModel instances for dependency injection. The constructor or create
 * stores one Provider per ViewModel constructor argument. Each get() call resolves all of them and
 * passes the results to newInstance, which calls the ViewModel constructor. Nothing is cached, so
 * every get() returns a new ViewModel and repeats every provider lookup. Callers that already hold
 * the dependencies can call newInstance directly and bypass the providers.
 */
package com.seldezo.ui.iap.view;

import com.seldezo.analytics.SubscriptionManagementAnalytics;
import com.seldezo.config.IapConfig;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.domain.SubscriptionChangeCalculator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.contacts.domain.UserCountFlowProvider;
import com.seldezo.ui.iap.domain.IapStateResolver;
import com.seldezo.ui.iap.domain.ObserveIapStatus;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.domain.ContactTierProvider;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapManageChangeViewModel_Factory implements Factory<IapManageChangeViewModel> {
  private final Provider<IapClient> iapClientProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  /**
   * A Provider<Time>, asked for one Time value per get() call on this factory.
   */
  private final Provider<Time> timeProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Yields a SubscriptionChangeCalculator. As with several fields here, the name does not match
   * the type, so go by the declared type when wiring.
   */
  private final Provider<SubscriptionChangeCalculator> getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider;

  /**
   * Yields a UserCountFlowProvider, the ninth argument in every parameter list here.
   */
  private final Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider;

  private final Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider;

  /**
   * Yields a ContactTierProvider, the eleventh argument in every parameter list here.
   */
  private final Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider;

  /**
   * Yields an ObserveIapStatus, the twelfth argument in every parameter list here.
   */
  private final Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider;

  /**
   * Yields an IapStateResolver, the thirteenth and last argument.
   */
  private final Provider<IapStateResolver> getIapSupportVisualEffectProvider;

  /**
   * Only stores, so building the factory creates no dependency objects; the first lookups happen
   * in get().
   */
  public IapManageChangeViewModel_Factory(Provider<IapClient> iapClientProvider,
      Provider<IapConfig> configProvider, Provider<LanguageManager> localizationProvider,
      Provider<Customizations> customizationsProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<Logger> loggerProvider,
      Provider<SubscriptionChangeCalculator> getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider,
      Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider,
      Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider,
      Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider,
      Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider,
      Provider<IapStateResolver> getIapSupportVisualEffectProvider) {
    this.iapClientProvider = iapClientProvider;
    this.configProvider = configProvider;
    this.localizationProvider = localizationProvider;
    this.customizationsProvider = customizationsProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.loggerProvider = loggerProvider;
    this.getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider = getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider;
    this.getNetworkUserCountUseCaseProvider = getNetworkUserCountUseCaseProvider;
    this.subscriptionManagementAnalyticsProvider = subscriptionManagementAnalyticsProvider;
    this.subscriptionPlanOrderUseCaseProvider = subscriptionPlanOrderUseCaseProvider;
    this.createIapSupportTicketUseCaseProvider = createIapSupportTicketUseCaseProvider;
    this.getIapSupportVisualEffectProvider = getIapSupportVisualEffectProvider;
  }

  /**
   * Calls get() on every provider each time, so unscoped dependencies are new for each ViewModel.
   * If one get() throws, no ViewModel is built.
   */
  @Override
  public IapManageChangeViewModel get() {
    // Java evaluates arguments left to right, so lookups run in field order: iapClientProvider
    // first and getIapSupportVisualEffectProvider last.
    return newInstance(iapClientProvider.get(), configProvider.get(), localizationProvider.get(), customizationsProvider.get(), workDomainAnalyticsHelperProvider.get(), timeProvider.get(), loggerProvider.get(), getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider.get(), getNetworkUserCountUseCaseProvider.get(), subscriptionManagementAnalyticsProvider.get(), subscriptionPlanOrderUseCaseProvider.get(), createIapSupportTicketUseCaseProvider.get(), getIapSupportVisualEffectProvider.get());
  }

  /**
   * Equivalent to the constructor; the thirteen providers must be passed in the same positional
   * order.
   */
  public static IapManageChangeViewModel_Factory create(Provider<IapClient> iapClientProvider,
      Provider<IapConfig> configProvider, Provider<LanguageManager> localizationProvider,
      Provider<Customizations> customizationsProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<Logger> loggerProvider,
      Provider<SubscriptionChangeCalculator> getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider,
      Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider,
      Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider,
      Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider,
      Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider,
      Provider<IapStateResolver> getIapSupportVisualEffectProvider) {
    return new IapManageChangeViewModel_Factory(iapClientProvider, configProvider, localizationProvider, customizationsProvider, workDomainAnalyticsHelperProvider, timeProvider, loggerProvider, getSeldezoWorkIapSubscriptionChangeTypeUseCaseProvider, getNetworkUserCountUseCaseProvider, subscriptionManagementAnalyticsProvider, subscriptionPlanOrderUseCaseProvider, createIapSupportTicketUseCaseProvider, getIapSupportVisualEffectProvider);
  }

  /**
   * A plain constructor call on already-resolved objects with no provider involved. Here
   * timeProvider is a Time value, not a Provider, despite its name.
   */
  public static IapManageChangeViewModel newInstance(IapClient iapClient, IapConfig config,
      LanguageManager localization, Customizations customizations,
      WorkDomainAnalytics workDomainAnalyticsHelper, Time timeProvider, Logger logger,
      SubscriptionChangeCalculator getSeldezoWorkIapSubscriptionChangeTypeUseCase,
      UserCountFlowProvider getNetworkUserCountUseCase,
      SubscriptionManagementAnalytics subscriptionManagementAnalytics,
      ContactTierProvider subscriptionPlanOrderUseCase,
      ObserveIapStatus createIapSupportTicketUseCase,
      IapStateResolver getIapSupportVisualEffect) {
    return new IapManageChangeViewModel(iapClient, config, localization, customizations, workDomainAnalyticsHelper, timeProvider, logger, getSeldezoWorkIapSubscriptionChangeTypeUseCase, getNetworkUserCountUseCase, subscriptionManagementAnalytics, subscriptionPlanOrderUseCase, createIapSupportTicketUseCase, getIapSupportVisualEffect);
  }
}
