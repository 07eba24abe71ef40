/*
 * Assembles IncrementChatbotOnboardingCount from three collaborators: the
 * ChatbotOnboardingRepository, an OnboardingState and ChatbotOnboardingAnalytics. Callers obtain
 * the factory through create, which stores the three providers. get then resolves them in
 * declaration order and passes them to newInstance, which calls the constructor. Nothing is cached
 * between calls.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatbotResponseReceivedUseCase_Factory implements Factory<IncrementChatbotOnboardingCount> {
  private final Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider;

  /**
   * Supplies the OnboardingState that is passed as the constructor's second argument.
   */
  private final Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider;

  private final Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider;

  public ChatbotResponseReceivedUseCase_Factory(
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider) {
    this.chatbotOnboardingRepositoryProvider = chatbotOnboardingRepositoryProvider;
    this.useTrialAiAnalyticsUseCaseProvider = useTrialAiAnalyticsUseCaseProvider;
    this.chatbotOnboardingAnalyticsProvider = chatbotOnboardingAnalyticsProvider;
  }

  @Override
  public IncrementChatbotOnboardingCount get() {
    // The three providers are resolved left to right, first the repository, then the state, then
    // the analytics, before construction. If any provider throws, no object is built.
    return newInstance(chatbotOnboardingRepositoryProvider.get(), useTrialAiAnalyticsUseCaseProvider.get(), chatbotOnboardingAnalyticsProvider.get());
  }

  public static ChatbotResponseReceivedUseCase_Factory create(
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider) {
    return new ChatbotResponseReceivedUseCase_Factory(chatbotOnboardingRepositoryProvider, useTrialAiAnalyticsUseCaseProvider, chatbotOnboardingAnalyticsProvider);
  }

  /**
   * Lets a caller that already holds all three collaborators build the object without providers.
   * The parameter order must stay aligned with the constructor.
   */
  public static IncrementChatbotOnboardingCount newInstance(
      ChatbotOnboardingRepository chatbotOnboardingRepository,
      OnboardingState useTrialAiAnalyticsUseCase,
      ChatbotOnboardingAnalytics chatbotOnboardingAnalytics) {
    return new IncrementChatbotOnboardingCount(chatbotOnboardingRepository, useTrialAiAnalyticsUseCase, chatbotOnboardingAnalytics);
  }
}
