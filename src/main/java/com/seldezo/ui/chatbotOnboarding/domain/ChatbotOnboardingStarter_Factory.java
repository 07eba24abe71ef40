/*
 * Supplies ChatbotOnboardingStarter instances. get resolves a MessageEnvironment provider and a
 * ChatbotOnboardingAnalytics provider, then passes both values through newInstance to the
 * constructor.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatbotOnboardingStarter_Factory implements Factory<ChatbotOnboardingStarter> {
  private final Provider<MessageEnvironment> environmentProvider;

  private final Provider<ChatbotOnboardingAnalytics> analyticsProvider;

  public ChatbotOnboardingStarter_Factory(Provider<MessageEnvironment> environmentProvider,
      Provider<ChatbotOnboardingAnalytics> analyticsProvider) {
    this.environmentProvider = environmentProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChatbotOnboardingStarter get() {
    // The environment is fetched before the analytics, and every call yields a new starter.
    return newInstance(environmentProvider.get(), analyticsProvider.get());
  }

  public static ChatbotOnboardingStarter_Factory create(
      Provider<MessageEnvironment> environmentProvider,
      Provider<ChatbotOnboardingAnalytics> analyticsProvider) {
    return new ChatbotOnboardingStarter_Factory(environmentProvider, analyticsProvider);
  }

  /**
   * This is the construction path get uses. It also works when both dependencies are already in
   * hand.
   */
  public static ChatbotOnboardingStarter newInstance(MessageEnvironment environment,
      ChatbotOnboardingAnalytics analytics) {
    return new ChatbotOnboardingStarter(environment, analytics);
  }
}
