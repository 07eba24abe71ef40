/*
 * A stateless factory whose get builds a new ChatbotOnboardingRepository on each call. create
 * hands back one shared factory instance.
 */
package com.seldezo.ui.chatbotOnboarding;

import dagger.internal.Factory;

public final class ChatbotOnboardingRepository_Factory implements Factory<ChatbotOnboardingRepository> {
  public static final class InstanceHolder {
    private static final ChatbotOnboardingRepository_Factory INSTANCE = new ChatbotOnboardingRepository_Factory();

    /**
     * The private constructor keeps the holder from being instantiated. It exists only to carry
     * INSTANCE, which the JVM initializes once, on first access.
     */
    private InstanceHolder() {}
  }

  @Override
  public ChatbotOnboardingRepository get() {
    return newInstance();
  }

  public static ChatbotOnboardingRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatbotOnboardingRepository newInstance() {
    return new ChatbotOnboardingRepository();
  }
}
