/*
 * Builds SignupSurveyViewModel instances from a LanguageManager, a Time and a
 * WorkDomainFlowConfig. The constructor, or create, stores the three Providers once. get resolves
 * them in constructor order and passes the values to newInstance, which invokes the view model's
 * constructor.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupSurveyViewModel_Factory implements Factory<SignupSurveyViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  public SignupSurveyViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Time> timeProvider, Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
  }

  @Override
  public SignupSurveyViewModel get() {
    // Each call resolves all three providers again, so whether dependencies are shared between
    // view models depends on how those providers are scoped.
    return newInstance(languageManagerProvider.get(), timeProvider.get(), workDomainFlowConfigProvider.get());
  }

  public static SignupSurveyViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    return new SignupSurveyViewModel_Factory(languageManagerProvider, timeProvider, workDomainFlowConfigProvider);
  }

  /**
   * Usable without providers when the caller already holds the three dependencies.
   */
  public static SignupSurveyViewModel newInstance(LanguageManager languageManager, Time time,
      WorkDomainFlowConfig workDomainFlowConfig) {
    return new SignupSurveyViewModel(languageManager, time, workDomainFlowConfig);
  }
}
