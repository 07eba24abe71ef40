/*
 * Builds ChatbotOnboardingStarter from a MessageEnvironment and ChatbotOnboardingAnalytics. The
 * factory holds a provider for each. get resolves the environment and then the analytics and
 * passes them to newInstance, which calls the constructor, so no starter is shared between calls.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartChatbotOnboardingUseCase_Factory implements Factory<ChatbotOnboardingStarter> {
  /**
   * Supplies the MessageEnvironment that is given to the starter as its first argument.
   */
  private final Provider<MessageEnvironment> environmentProvider;

  private final Provider<ChatbotOnboardingAnalytics> analyticsProvider;

  public StartChatbotOnboardingUseCase_Factory(Provider<MessageEnvironment> environmentProvider,
      Provider<ChatbotOnboardingAnalytics> analyticsProvider) {
    this.environmentProvider = environmentProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChatbotOnboardingStarter get() {
    // The analytics object comes from its own provider, so whether starters share one depends on
    // how that provider is bound.
    return newInstance(environmentProvider.get(), analyticsProvider.get());
  }

  public static StartChatbotOnboardingUseCase_Factory create(
      Provider<MessageEnvironment> environmentProvider,
      Provider<ChatbotOnboardingAnalytics> analyticsProvider) {
    return new StartChatbotOnboardingUseCase_Factory(environmentProvider, analyticsProvider);
  }

  public static ChatbotOnboardingStarter newInstance(MessageEnvironment environment,
      ChatbotOnboardingAnalytics analytics) {
    return new ChatbotOnboardingStarter(environment, analytics);
  }
}
