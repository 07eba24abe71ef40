/*
 * Creates UpgradeTabViewModel objects on demand from twenty injected providers, matching the view
 * model's twenty constructor parameters. Construction, whether through the public constructor or
 * create, only records the providers. At each get(), nineteen providers are resolved. The
 * AnalyticsController provider is forwarded untouched, leaving resolution of that dependency to
 * the view model. newInstance is the single place where the view model constructor is called, and
 * both get() and outside callers go through it.
 */
package com.seldezo.ui.iap.viewmodel;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.IapConfig;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.iap.IapClient;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.contacts.domain.ConsoleSignInTabVisibility;
import com.seldezo.ui.contacts.domain.UserCountFlowProvider;
import com.seldezo.ui.iap.domain.IapEligibility;
import com.seldezo.ui.iap.domain.IapStateResolver;
import com.seldezo.ui.iap.domain.ObserveIapStatus;
import com.seldezo.ui.iap.domain.TrialStateResolver;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.domain.ContactTierProvider;
import com.seldezo.util.DaysTimer;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpgradeTabViewModel_Factory implements Factory<UpgradeTabViewModel> {
  /**
   * Holding providers instead of resolved objects defers every lookup until get(). Repeated get()
   * calls may yield new or shared dependencies depending on each binding's scope.
   */
  private final Provider<IapClient> iapProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DaysTimer> daysTimerProvider;

  private final Provider<Customizations> customizationsProvider;

  /**
   * This is the only provider that get() does not resolve. It reaches the view model still
   * wrapped, and newInstance's matching parameter is typed Provider<AnalyticsController>.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * This provider is resolved once per get() call, so each new view model is given whatever
   * CoroutineDispatcher the provider returns at that moment.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider;

  private final Provider<IapEligibility> shouldDisplayNeedHelpUseCaseProvider;

  private final Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider;

  private final Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider;

  private final Provider<IapStateResolver> getIapSupportVisualEffectProvider;

  private final Provider<ConsoleSignInTabVisibility> shouldShowManageTabForConsoleSignInUseCaseProvider;

  private final Provider<TrialStateResolver> seldezoWorkTabStateMachineProvider;

  public UpgradeTabViewModel_Factory(Provider<IapClient> iapProvider, Provider<IapConfig> configProvider,
      Provider<Logger> loggerProvider, Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Time> timeProvider,
      Provider<DaysTimer> daysTimerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider,
      Provider<IapEligibility> shouldDisplayNeedHelpUseCaseProvider,
      Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider,
      Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider,
      Provider<IapStateResolver> getIapSupportVisualEffectProvider,
      Provider<ConsoleSignInTabVisibility> shouldShowManageTabForConsoleSignInUseCaseProvider,
      Provider<TrialStateResolver> seldezoWorkTabStateMachineProvider) {
    // Only stores references, in the same order used by create and newInstance; nothing is
    // resolved or validated here.
    this.iapProvider = iapProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.timeProvider = timeProvider;
    this.daysTimerProvider = daysTimerProvider;
    this.customizationsProvider = customizationsProvider;
    this.analyticsProvider = analyticsProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.getNetworkUserCountUseCaseProvider = getNetworkUserCountUseCaseProvider;
    this.shouldDisplayNeedHelpUseCaseProvider = shouldDisplayNeedHelpUseCaseProvider;
    this.subscriptionPlanOrderUseCaseProvider = subscriptionPlanOrderUseCaseProvider;
    this.createIapSupportTicketUseCaseProvider = createIapSupportTicketUseCaseProvider;
    this.getIapSupportVisualEffectProvider = getIapSupportVisualEffectProvider;
    this.shouldShowManageTabForConsoleSignInUseCaseProvider = shouldShowManageTabForConsoleSignInUseCaseProvider;
    this.seldezoWorkTabStateMachineProvider = seldezoWorkTabStateMachineProvider;
  }

  @Override
  public UpgradeTabViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in parameter order.
    // An exception from any of them stops the remaining lookups and prevents the view model from
    // being built. For example, if localizationProvider, the sixth argument, throws,
    // signInManagerProvider and everything after it are never queried. Position eleven hands over
    // analyticsProvider itself rather than its value.
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), timeProvider.get(), daysTimerProvider.get(), customizationsProvider.get(), analyticsProvider, mainDispatcherProvider.get(), workDomainAnalyticsHelperProvider.get(), getNetworkUserCountUseCaseProvider.get(), shouldDisplayNeedHelpUseCaseProvider.get(), subscriptionPlanOrderUseCaseProvider.get(), createIapSupportTicketUseCaseProvider.get(), getIapSupportVisualEffectProvider.get(), shouldShowManageTabForConsoleSignInUseCaseProvider.get(), seldezoWorkTabStateMachineProvider.get());
  }

  /**
   * Static alternative to the public constructor, with identical parameters in identical order.
   * Each call allocates a fresh factory, since nothing is cached.
   */
  public static UpgradeTabViewModel_Factory create(Provider<IapClient> iapProvider, Provider<IapConfig> configProvider,
      Provider<Logger> loggerProvider, Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Time> timeProvider,
      Provider<DaysTimer> daysTimerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<UserCountFlowProvider> getNetworkUserCountUseCaseProvider,
      Provider<IapEligibility> shouldDisplayNeedHelpUseCaseProvider,
      Provider<ContactTierProvider> subscriptionPlanOrderUseCaseProvider,
      Provider<ObserveIapStatus> createIapSupportTicketUseCaseProvider,
      Provider<IapStateResolver> getIapSupportVisualEffectProvider,
      Provider<ConsoleSignInTabVisibility> shouldShowManageTabForConsoleSignInUseCaseProvider,
      Provider<TrialStateResolver> seldezoWorkTabStateMachineProvider) {
    return new UpgradeTabViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, timeProvider, daysTimerProvider, customizationsProvider, analyticsProvider, mainDispatcherProvider, workDomainAnalyticsHelperProvider, getNetworkUserCountUseCaseProvider, shouldDisplayNeedHelpUseCaseProvider, subscriptionPlanOrderUseCaseProvider, createIapSupportTicketUseCaseProvider, getIapSupportVisualEffectProvider, shouldShowManageTabForConsoleSignInUseCaseProvider, seldezoWorkTabStateMachineProvider);
  }

  /**
   * Lets a caller that already has the resolved dependencies build the view model without
   * providers. The eleventh parameter still has to be a Provider, because that is what the view
   * model constructor takes there.
   */
  public static UpgradeTabViewModel newInstance(IapClient iap, IapConfig config, Logger logger,
      PttBus pttBus, Accounts accounts, LanguageManager localization, SignInManager signInManager,
      Time time, DaysTimer daysTimer, Customizations customizations,
      Provider<AnalyticsController> analytics, CoroutineDispatcher mainDispatcher,
      WorkDomainAnalytics workDomainAnalyticsHelper,
      UserCountFlowProvider getNetworkUserCountUseCase,
      IapEligibility shouldDisplayNeedHelpUseCase, ContactTierProvider subscriptionPlanOrderUseCase,
      ObserveIapStatus createIapSupportTicketUseCase,
      IapStateResolver getIapSupportVisualEffect,
      ConsoleSignInTabVisibility shouldShowManageTabForConsoleSignInUseCase,
      TrialStateResolver seldezoWorkTabStateMachine) {
    // Forwards the twenty arguments unchanged to the view model constructor, whose parameter order
    // they mirror.
    return new UpgradeTabViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, time, daysTimer, customizations, analytics, mainDispatcher, workDomainAnalyticsHelper, getNetworkUserCountUseCase, shouldDisplayNeedHelpUseCase, subscriptionPlanOrderUseCase, createIapSupportTicketUseCase, getIapSupportVisualEffect, shouldShowManageTabForConsoleSignInUseCase, seldezoWorkTabStateMachine);
  }
}
