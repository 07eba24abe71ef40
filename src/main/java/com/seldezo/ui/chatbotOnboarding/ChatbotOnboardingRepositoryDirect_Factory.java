/*
 * Supplies ChatbotOnboardingRepository objects through a factory with no dependencies, so one
 * shared factory instance serves every caller of create.
 */
package com.seldezo.ui.chatbotOnboarding;

import dagger.internal.Factory;

public final class ChatbotOnboardingRepositoryDirect_Factory implements Factory<ChatbotOnboardingRepository> {
  @Override
  public ChatbotOnboardingRepository get() {
    return newInstance();
  }

  public static ChatbotOnboardingRepositoryDirect_Factory create() {
    // The holder class is initialized on first use, which gives lazy, thread-safe setup of the
    // single factory.
    return InstanceHolder.INSTANCE;
  }

  public static ChatbotOnboardingRepository newInstance() {
    return new ChatbotOnboardingRepository();
  }

  private static final class InstanceHolder {
    private static final ChatbotOnboardingRepositoryDirect_Factory INSTANCE = new ChatbotOnboardingRepositoryDirect_Factory();
  }
}
