/*
 * Creates WorkDomainFlowActivityViewModel instances from nine dependencies: a PttBus, a Runner, a
 * LanguageManager, Accounts, a SignInManager, a UiManager, a WorkDomainFlowConfig, a
 * WorkDomainAnalytics and a Time. The constructor, or create, stores one Provider per dependency.
 * get draws from all of them and passes the results to newInstance, which calls the view model's
 * constructor. Nothing is cached here, so each get yields a new view model.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainFlowActivityViewModel_Factory implements Factory<WorkDomainFlowActivityViewModel> {
  private final Provider<PttBus> pttBusProvider;

  /**
   * Provides the Runner handed to the view model as its uiRunner argument.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  /**
   * Provides the WorkDomainAnalytics passed as the analyticsHelper argument.
   */
  private final Provider<WorkDomainAnalytics> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  public WorkDomainFlowActivityViewModel_Factory(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> analyticsHelperProvider, Provider<Time> timeProvider) {
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WorkDomainFlowActivityViewModel get() {
    // Providers are resolved left to right in constructor order; an exception from any of them
    // propagates and no view model is created.
    return newInstance(pttBusProvider.get(), uiRunnerProvider.get(), languageManagerProvider.get(), accountsProvider.get(), signInManagerProvider.get(), uiManagerProvider.get(), workDomainFlowConfigProvider.get(), analyticsHelperProvider.get(), timeProvider.get());
  }

  /**
   * Wraps the nine providers without resolving any of them, so no dependency is built until get is
   * called.
   */
  public static WorkDomainFlowActivityViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new WorkDomainFlowActivityViewModel_Factory(pttBusProvider, uiRunnerProvider, languageManagerProvider, accountsProvider, signInManagerProvider, uiManagerProvider, workDomainFlowConfigProvider, analyticsHelperProvider, timeProvider);
  }

  /**
   * Takes the nine dependencies in constructor order and performs no checks of its own, so null
   * arguments reach the view model unchanged.
   */
  public static WorkDomainFlowActivityViewModel newInstance(PttBus pttBus, Runner uiRunner,
      LanguageManager languageManager, Accounts accounts, SignInManager signInManager,
      UiManager uiManager, WorkDomainFlowConfig workDomainFlowConfig,
      WorkDomainAnalytics analyticsHelper, Time time) {
    return new WorkDomainFlowActivityViewModel(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager, workDomainFlowConfig, analyticsHelper, time);
  }
}
