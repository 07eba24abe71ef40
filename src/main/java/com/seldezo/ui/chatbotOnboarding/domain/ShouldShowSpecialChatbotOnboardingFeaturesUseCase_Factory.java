/*
 * Supplies IsChatbotOnboardingContact instances through a factory that needs no inputs. create
 * returns one shared factory, and get builds a new object on each call.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import dagger.internal.Factory;

public final class ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory implements Factory<IsChatbotOnboardingContact> {
  @Override
  public IsChatbotOnboardingContact get() {
    return newInstance();
  }

  public static ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IsChatbotOnboardingContact newInstance() {
    return new IsChatbotOnboardingContact();
  }

  public static final class InstanceHolder {
    /**
     * Created when create first touches InstanceHolder, which the JVM initializes only once and in
     * a thread-safe way.
     */
    private static final ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory INSTANCE = new ShouldShowSpecialChatbotOnboardingFeaturesUseCase_Factory();

    private InstanceHolder() {}
  }
}
