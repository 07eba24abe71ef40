/*
 * Builds IncrementChatbotOnboardingCount objects from providers of the onboarding repository, an
 * OnboardingState and the onboarding analytics. create and the constructor only store the three
 * providers. get resolves them in that order and passes the values to newInstance, which calls the
 * constructor.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncrementChatbotOnboardingCount_Factory implements Factory<IncrementChatbotOnboardingCount> {
  private final Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider;

  /**
   * Supplies the OnboardingState that becomes the second constructor argument.
   */
  private final Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider;

  private final Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider;

  public IncrementChatbotOnboardingCount_Factory(
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider) {
    this.chatbotOnboardingRepositoryProvider = chatbotOnboardingRepositoryProvider;
    this.useTrialAiAnalyticsUseCaseProvider = useTrialAiAnalyticsUseCaseProvider;
    this.chatbotOnboardingAnalyticsProvider = chatbotOnboardingAnalyticsProvider;
  }

  @Override
  public IncrementChatbotOnboardingCount get() {
    // The repository, state and analytics are resolved fresh on each call, so a new count object
    // is built every time. Provider scoping decides whether the dependencies inside are shared.
    return newInstance(chatbotOnboardingRepositoryProvider.get(), useTrialAiAnalyticsUseCaseProvider.get(), chatbotOnboardingAnalyticsProvider.get());
  }

  public static IncrementChatbotOnboardingCount_Factory create(
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<OnboardingState> useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> chatbotOnboardingAnalyticsProvider) {
    return new IncrementChatbotOnboardingCount_Factory(chatbotOnboardingRepositoryProvider, useTrialAiAnalyticsUseCaseProvider, chatbotOnboardingAnalyticsProvider);
  }

  /**
   * The parameter order here must stay in step with the constructor and with the provider order
   * used in get.
   */
  public static IncrementChatbotOnboardingCount newInstance(
      ChatbotOnboardingRepository chatbotOnboardingRepository, OnboardingState useTrialAiAnalyticsUseCase,
      ChatbotOnboardingAnalytics chatbotOnboardingAnalytics) {
    return new IncrementChatbotOnboardingCount(chatbotOnboardingRepository, useTrialAiAnalyticsUseCase, chatbotOnboardingAnalytics);
  }
}
