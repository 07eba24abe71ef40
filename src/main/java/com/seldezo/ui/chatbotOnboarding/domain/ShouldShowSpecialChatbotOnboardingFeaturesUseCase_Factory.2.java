/*
 * Provides ShouldShowSpecialChatbotOnboardingFeaturesUseCase objects, which need no dependencies.
 * For that reason the factory holds no providers and keeps one shared factory instance.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import dagger.internal.Factory;

public final class ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory implements Factory<ShouldShowSpecialChatbotOnboardingFeaturesUseCase> {
  @Override
  public ShouldShowSpecialChatbotOnboardingFeaturesUseCase get() {
    // A new use case is built on each call even though the factory itself is shared.
    return newInstance();
  }

  public static ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory create() {
    // Always returns the same factory object from the holder class instead of allocating a new
    // one.
    return InstanceHolder.INSTANCE;
  }

  public static ShouldShowSpecialChatbotOnboardingFeaturesUseCase newInstance() {
    return new ShouldShowSpecialChatbotOnboardingFeaturesUseCase();
  }

  /**
   * The holder's static field is set when the holder class is first used, which happens on the
   * first create call. JVM class initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory INSTANCE = new ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory();
  }
}
