/*
 * Builds WorkDomainSignupCompanyViewModel instances for Dagger from three providers. get()
 * resolves a LanguageManager, a CompanyDomainNormalizer and a Time, then passes them to
 * newInstance, which calls the constructor. Every get() resolves the providers again and returns a
 * new view model.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.workDomainFlow.domain.CompanyDomainNormalizer;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainSignupCompanyViewModel_Factory implements Factory<WorkDomainSignupCompanyViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Holds the CompanyDomainNormalizer provider under the name
   * getSuggestedNetworkNameUseCaseProvider. It fills the constructor's second argument.
   */
  private final Provider<CompanyDomainNormalizer> getSuggestedNetworkNameUseCaseProvider;

  private final Provider<Time> timeProvider;

  public WorkDomainSignupCompanyViewModel_Factory(
      Provider<LanguageManager> languageManagerProvider,
      Provider<CompanyDomainNormalizer> getSuggestedNetworkNameUseCaseProvider,
      Provider<Time> timeProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.getSuggestedNetworkNameUseCaseProvider = getSuggestedNetworkNameUseCaseProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WorkDomainSignupCompanyViewModel get() {
    // Providers are resolved left to right, so a throw from the normalizer binding happens after
    // the language manager was already fetched and before Time is requested.
    return newInstance(languageManagerProvider.get(), getSuggestedNetworkNameUseCaseProvider.get(), timeProvider.get());
  }

  public static WorkDomainSignupCompanyViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<CompanyDomainNormalizer> getSuggestedNetworkNameUseCaseProvider,
      Provider<Time> timeProvider) {
    return new WorkDomainSignupCompanyViewModel_Factory(languageManagerProvider, getSuggestedNetworkNameUseCaseProvider, timeProvider);
  }

  /**
   * Static, so code outside the factory can build the view model from values already in hand. The
   * arguments go to the constructor in the order shown.
   */
  public static WorkDomainSignupCompanyViewModel newInstance(LanguageManager languageManager,
      CompanyDomainNormalizer getSuggestedNetworkNameUseCase, Time time) {
    return new WorkDomainSignupCompanyViewModel(languageManager, getSuggestedNetworkNameUseCase, time);
  }
}
