/*
 * Builds IsChatbotOnboardingInProgressUseCase from a ShouldShowChatbotOnboardingUseCase and a
 * GetActiveAccountUseCase. The factory keeps one provider per dependency. get resolves both, the
 * use case first, and newInstance passes them to the constructor, so every get yields a new object
 * wired to whatever the providers return at that moment.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisableAutobusyUseCaseImpl_Factory implements Factory<IsChatbotOnboardingInProgressUseCase> {
  private final Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider;

  /**
   * Provides the GetActiveAccountUseCase that is used as the constructor's second argument.
   */
  private final Provider<GetActiveAccountUseCase> accountUseCaseProvider;

  public DisableAutobusyUseCaseImpl_Factory(
      Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider,
      Provider<GetActiveAccountUseCase> accountUseCaseProvider) {
    this.shouldShowChatbotOnboardingUseCaseProvider = shouldShowChatbotOnboardingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  @Override
  public IsChatbotOnboardingInProgressUseCase get() {
    return newInstance(shouldShowChatbotOnboardingUseCaseProvider.get(), accountUseCaseProvider.get());
  }

  public static DisableAutobusyUseCaseImpl_Factory create(
      Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider,
      Provider<GetActiveAccountUseCase> accountUseCaseProvider) {
    return new DisableAutobusyUseCaseImpl_Factory(shouldShowChatbotOnboardingUseCaseProvider, accountUseCaseProvider);
  }

  /**
   * Static builder that bypasses the providers. Its parameter order must stay aligned with the
   * constructor it calls.
   */
  public static IsChatbotOnboardingInProgressUseCase newInstance(
      ShouldShowChatbotOnboardingUseCase shouldShowChatbotOnboardingUseCase,
      GetActiveAccountUseCase accountUseCase) {
    return new IsChatbotOnboardingInProgressUseCase(shouldShowChatbotOnboardingUseCase, accountUseCase);
  }
}
