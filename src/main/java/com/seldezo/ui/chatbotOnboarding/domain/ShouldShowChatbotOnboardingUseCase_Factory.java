/*
 * Builds ShouldShowChatbotOnboardingUseCase from a PrimingScreenConfig, a SignInManager and an
 * IntroFlowSource. The factory stores three providers. get resolves the config, the sign-in
 * manager and the intro flow source in that order and passes them to newInstance, producing a new
 * use case on every call.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.SignInManager;
import com.seldezo.ui.introflow.domain.IntroFlowSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChatbotOnboardingUseCase_Factory implements Factory<ShouldShowChatbotOnboardingUseCase> {
  /**
   * Yields the PrimingScreenConfig that is passed as config.
   */
  private final Provider<PrimingScreenConfig> configProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Yields the IntroFlowSource that is passed to the constructor as introFlowUseCase.
   */
  private final Provider<IntroFlowSource> introFlowUseCaseProvider;

  public ShouldShowChatbotOnboardingUseCase_Factory(Provider<PrimingScreenConfig> configProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<IntroFlowSource> introFlowUseCaseProvider) {
    this.configProvider = configProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.introFlowUseCaseProvider = introFlowUseCaseProvider;
  }

  @Override
  public ShouldShowChatbotOnboardingUseCase get() {
    return newInstance(configProvider.get(), signInManagerProvider.get(), introFlowUseCaseProvider.get());
  }

  public static ShouldShowChatbotOnboardingUseCase_Factory create(
      Provider<PrimingScreenConfig> configProvider, Provider<SignInManager> signInManagerProvider,
      Provider<IntroFlowSource> introFlowUseCaseProvider) {
    return new ShouldShowChatbotOnboardingUseCase_Factory(configProvider, signInManagerProvider, introFlowUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold all three dependencies.
   */
  public static ShouldShowChatbotOnboardingUseCase newInstance(PrimingScreenConfig config,
      SignInManager signInManager, IntroFlowSource introFlowUseCase) {
    return new ShouldShowChatbotOnboardingUseCase(config, signInManager, introFlowUseCase);
  }
}
