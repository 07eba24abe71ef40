/*
 * Builds UpgradeTabViewModel instances from twenty providers, one per constructor argument. The
 * constructor or the static create only stores the providers. get() resolves nineteen of them and
 * passes the AnalyticsController provider through unresolved, so the view model itself decides
 * when to obtain that dependency. newInstance then calls the view model constructor with the
 * values in the same order.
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

public final class IapViewModel_Factory implements Factory<UpgradeTabViewModel> {
  /**
   * Providers are stored, not resolved, so creating this factory triggers no dependency lookups.
   * Each get() call asks every provider, apart from analyticsProvider, anew.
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
   * Unlike the other fields, this provider is never resolved here and is handed on as is. That is
   * why newInstance declares this parameter as Provider<AnalyticsController>.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Like most fields, this one is resolved on each get(), so the view model receives a
   * CoroutineDispatcher value rather than a provider.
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

  public IapViewModel_Factory(Provider<IapClient> iapProvider, Provider<IapConfig> configProvider,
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
    // These are plain assignments whose order matches the parameters of create and newInstance; no
    // provider is called at this point.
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
    // Arguments are evaluated left to right, so the nineteen resolved providers run in parameter
    // order. If one throws, the ones after it are never called and no view model is created. For
    // example, a failure in daysTimerProvider, the ninth argument, leaves customizationsProvider
    // and the ten after it untouched. The eleventh argument, analyticsProvider, is passed without
    // calling get().
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), timeProvider.get(), daysTimerProvider.get(), customizationsProvider.get(), analyticsProvider, mainDispatcherProvider.get(), workDomainAnalyticsHelperProvider.get(), getNetworkUserCountUseCaseProvider.get(), shouldDisplayNeedHelpUseCaseProvider.get(), subscriptionPlanOrderUseCaseProvider.get(), createIapSupportTicketUseCaseProvider.get(), getIapSupportVisualEffectProvider.get(), shouldShowManageTabForConsoleSignInUseCaseProvider.get(), seldezoWorkTabStateMachineProvider.get());
  }

  /**
   * Static equivalent of the public constructor. It takes the same twenty providers in the same
   * order and returns a new factory on every call, with no instance cached.
   */
  public static IapViewModel_Factory create(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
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
    return new IapViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, timeProvider, daysTimerProvider, customizationsProvider, analyticsProvider, mainDispatcherProvider, workDomainAnalyticsHelperProvider, getNetworkUserCountUseCaseProvider, shouldDisplayNeedHelpUseCaseProvider, subscriptionPlanOrderUseCaseProvider, createIapSupportTicketUseCaseProvider, getIapSupportVisualEffectProvider, shouldShowManageTabForConsoleSignInUseCaseProvider, seldezoWorkTabStateMachineProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved values. Only the analytics
   * dependency arrives as a Provider, because the view model constructor expects one in that
   * position.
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
    // Every argument passes through unchanged and in the same order, so this method adds no logic
    // between the supplied values and the view model constructor.
    return new UpgradeTabViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, time, daysTimer, customizations, analytics, mainDispatcher, workDomainAnalyticsHelper, getNetworkUserCountUseCase, shouldDisplayNeedHelpUseCase, subscriptionPlanOrderUseCase, createIapSupportTicketUseCase, getIapSupportVisualEffect, shouldShowManageTabForConsoleSignInUseCase, seldezoWorkTabStateMachine);
  }
}
