/*
 * Creates WorkDomainEmailViewModel instances from an EmailFormatValidator, a WorkDomainExistsCheck
 * and a WorkEmailTrialCheck, plus a LanguageManager, a Time and a WorkDomainFlowConfig. Each
 * dependency is held as a Provider, set once through the constructor or create. get resolves all
 * six providers and forwards the values to newInstance, which calls the view model's constructor
 * in the same parameter order.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.workDomainFlow.domain.EmailFormatValidator;
import com.seldezo.ui.workDomainFlow.domain.WorkDomainExistsCheck;
import com.seldezo.ui.workDomainFlow.domain.WorkEmailTrialCheck;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainEmailViewModel_Factory implements Factory<WorkDomainEmailViewModel> {
  /**
   * Supplies the EmailFormatValidator passed as the constructor's first argument.
   */
  private final Provider<EmailFormatValidator> validateEmailUseCaseProvider;

  private final Provider<WorkDomainExistsCheck> checkWorkDomainUseCaseProvider;

  /**
   * Supplies the WorkEmailTrialCheck that becomes the constructor's third argument.
   */
  private final Provider<WorkEmailTrialCheck> checkNetworkUseCaseProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  public WorkDomainEmailViewModel_Factory(
      Provider<EmailFormatValidator> validateEmailUseCaseProvider,
      Provider<WorkDomainExistsCheck> checkWorkDomainUseCaseProvider,
      Provider<WorkEmailTrialCheck> checkNetworkUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    this.validateEmailUseCaseProvider = validateEmailUseCaseProvider;
    this.checkWorkDomainUseCaseProvider = checkWorkDomainUseCaseProvider;
    this.checkNetworkUseCaseProvider = checkNetworkUseCaseProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
  }

  @Override
  public WorkDomainEmailViewModel get() {
    // All six providers are asked on every call, in declaration order, so a new view model is
    // built each time, while the dependencies may or may not be shared depending on provider
    // scoping.
    return newInstance(validateEmailUseCaseProvider.get(), checkWorkDomainUseCaseProvider.get(), checkNetworkUseCaseProvider.get(), languageManagerProvider.get(), timeProvider.get(), workDomainFlowConfigProvider.get());
  }

  public static WorkDomainEmailViewModel_Factory create(
      Provider<EmailFormatValidator> validateEmailUseCaseProvider,
      Provider<WorkDomainExistsCheck> checkWorkDomainUseCaseProvider,
      Provider<WorkEmailTrialCheck> checkNetworkUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    return new WorkDomainEmailViewModel_Factory(validateEmailUseCaseProvider, checkWorkDomainUseCaseProvider, checkNetworkUseCaseProvider, languageManagerProvider, timeProvider, workDomainFlowConfigProvider);
  }

  /**
   * Each parameter has a distinct type, so Java rejects any reordering of the arguments passed
   * here.
   */
  public static WorkDomainEmailViewModel newInstance(EmailFormatValidator validateEmailUseCase,
      WorkDomainExistsCheck checkWorkDomainUseCase, WorkEmailTrialCheck checkNetworkUseCase,
      LanguageManager languageManager, Time time, WorkDomainFlowConfig workDomainFlowConfig) {
    return new WorkDomainEmailViewModel(validateEmailUseCase, checkWorkDomainUseCase, checkNetworkUseCase, languageManager, time, workDomainFlowConfig);
  }
}
