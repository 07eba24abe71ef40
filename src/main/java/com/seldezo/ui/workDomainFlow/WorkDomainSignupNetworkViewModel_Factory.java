/*
 * Builds WorkDomainSignupNetworkViewModel instances for Dagger from six providers. The constructor
 * or create keeps the providers without calling them. get resolves each provider in the declared
 * order and passes the values to newInstance, which calls the view model's constructor. Because
 * newInstance takes plain values, a caller that already holds the dependencies can build the view
 * model with no providers at all.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.workDomainFlow.domain.WorkTrialResultFlow;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkDomainSignupNetworkViewModel_Factory implements Factory<WorkDomainSignupNetworkViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  // The name createNetworkUseCase differs from its type, WorkTrialResultFlow. Both refer to the
  // same dependency, which is passed as the third constructor argument.
  private final Provider<WorkTrialResultFlow> createNetworkUseCaseProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  public WorkDomainSignupNetworkViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<WorkTrialResultFlow> createNetworkUseCaseProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.createNetworkUseCaseProvider = createNetworkUseCaseProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WorkDomainSignupNetworkViewModel get() {
    // Every call resolves all six providers afresh and returns a new view model. Nothing is cached
    // here, so any reuse of instances depends on the providers and on whoever calls get.
    return newInstance(languageManagerProvider.get(), customizationsProvider.get(), createNetworkUseCaseProvider.get(), accountsProvider.get(), signInManagerProvider.get(), timeProvider.get());
  }

  public static WorkDomainSignupNetworkViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<WorkTrialResultFlow> createNetworkUseCaseProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider) {
    return new WorkDomainSignupNetworkViewModel_Factory(languageManagerProvider, customizationsProvider, createNetworkUseCaseProvider, accountsProvider, signInManagerProvider, timeProvider);
  }

  public static WorkDomainSignupNetworkViewModel newInstance(LanguageManager languageManager,
      Customizations customizations, WorkTrialResultFlow createNetworkUseCase, Accounts accounts,
      SignInManager signInManager, Time time) {
    // The argument order must match the view model constructor: language manager, customizations,
    // use case, accounts, sign-in manager, time.
    return new WorkDomainSignupNetworkViewModel(languageManager, customizations, createNetworkUseCase, accounts, signInManager, time);
  }
}
