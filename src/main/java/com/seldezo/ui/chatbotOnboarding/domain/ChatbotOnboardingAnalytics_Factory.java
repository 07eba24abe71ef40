/*
 * Produces ChatbotOnboardingAnalytics from two providers, one for AnalyticsController and one for
 * AudioManager. It follows the same flow as ChatbotOnboardingAnalyticsDirect_Factory: create
 * stores the providers in a new factory, get resolves them, and newInstance builds the object.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatbotOnboardingAnalytics_Factory implements Factory<ChatbotOnboardingAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public ChatbotOnboardingAnalytics_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public ChatbotOnboardingAnalytics get() {
    // Each call asks both providers again, so a provider that returns new objects gives each
    // analytics object its own controller and audio manager.
    return newInstance(analyticsProvider.get(), audioManagerProvider.get());
  }

  public static ChatbotOnboardingAnalytics_Factory create(
      Provider<AnalyticsController> analyticsProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new ChatbotOnboardingAnalytics_Factory(analyticsProvider, audioManagerProvider);
  }

  public static ChatbotOnboardingAnalytics newInstance(AnalyticsController analytics,
      AudioManager audioManager) {
    return new ChatbotOnboardingAnalytics(analytics, audioManager);
  }
}
