/*
 * Builds ShouldShowChatbotOnboardingUseCase objects from providers of a PrimingScreenConfig, a
 * SignInManager and an IntroFlowSource. get resolves the three providers in that order and hands
 * them to newInstance, which passes them unchanged to the constructor.
 * IsChatbotOnboardingInProgressUseCase_Factory asks for this type through its first provider.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.SignInManager;
import com.seldezo.ui.introflow.domain.IntroFlowSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChatbotOnboardingUseCase_Factory implements Factory<ShouldShowChatbotOnboardingUseCase> {
  private final Provider<PrimingScreenConfig> configProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Supplies the IntroFlowSource passed last to the constructor.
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
    // Resolves the config, sign-in manager and intro flow source on every call and returns a new
    // use case each time.
    return newInstance(configProvider.get(), signInManagerProvider.get(), introFlowUseCaseProvider.get());
  }

  public static ShouldShowChatbotOnboardingUseCase_Factory create(
      Provider<PrimingScreenConfig> configProvider, Provider<SignInManager> signInManagerProvider,
      Provider<IntroFlowSource> introFlowUseCaseProvider) {
    return new ShouldShowChatbotOnboardingUseCase_Factory(configProvider, signInManagerProvider, introFlowUseCaseProvider);
  }

  /**
   * Arguments are passed on in constructor order: config first, then sign-in manager, then intro
   * flow source.
   */
  public static ShouldShowChatbotOnboardingUseCase newInstance(PrimingScreenConfig config,
      SignInManager signInManager, IntroFlowSource introFlowUseCase) {
    return new ShouldShowChatbotOnboardingUseCase(config, signInManager, introFlowUseCase);
  }
}
