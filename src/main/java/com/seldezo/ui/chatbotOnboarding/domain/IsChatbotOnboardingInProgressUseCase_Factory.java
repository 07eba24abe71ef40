/*
 * Creates IsChatbotOnboardingInProgressUseCase objects, which depend on a
 * ShouldShowChatbotOnboardingUseCase and a GetActiveAccountUseCase. Both providers are held until
 * get, which resolves them and routes them through newInstance to the constructor.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsChatbotOnboardingInProgressUseCase_Factory implements Factory<IsChatbotOnboardingInProgressUseCase> {
  private final Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider;

  private final Provider<GetActiveAccountUseCase> accountUseCaseProvider;

  public IsChatbotOnboardingInProgressUseCase_Factory(
      Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider,
      Provider<GetActiveAccountUseCase> accountUseCaseProvider) {
    this.shouldShowChatbotOnboardingUseCaseProvider = shouldShowChatbotOnboardingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  @Override
  public IsChatbotOnboardingInProgressUseCase get() {
    // The show-onboarding check is resolved before the account lookup, and a new in-progress use
    // case is returned on every call.
    return newInstance(shouldShowChatbotOnboardingUseCaseProvider.get(), accountUseCaseProvider.get());
  }

  public static IsChatbotOnboardingInProgressUseCase_Factory create(
      Provider<ShouldShowChatbotOnboardingUseCase> shouldShowChatbotOnboardingUseCaseProvider,
      Provider<GetActiveAccountUseCase> accountUseCaseProvider) {
    return new IsChatbotOnboardingInProgressUseCase_Factory(shouldShowChatbotOnboardingUseCaseProvider, accountUseCaseProvider);
  }

  /**
   * Builds the use case from ready-made dependencies, using the argument order the constructor
   * expects.
   */
  public static IsChatbotOnboardingInProgressUseCase newInstance(
      ShouldShowChatbotOnboardingUseCase shouldShowChatbotOnboardingUseCase,
      GetActiveAccountUseCase accountUseCase) {
    return new IsChatbotOnboardingInProgressUseCase(shouldShowChatbotOnboardingUseCase, accountUseCase);
  }
}
