/*
 * Builds ChatbotOnboardingAnalytics from an AnalyticsController and an AudioManager. The two
 * providers are stored at construction and resolved on every get, after which newInstance calls
 * the constructor, so each get returns a new analytics object.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatbotOnboardingAnalyticsDirect_Factory implements Factory<ChatbotOnboardingAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public ChatbotOnboardingAnalyticsDirect_Factory(
      Provider<AnalyticsController> analyticsProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public ChatbotOnboardingAnalytics get() {
    // The argument order mirrors the constructor: controller first, audio manager second. Swapping
    // them would not compile, because the two types differ.
    return newInstance(analyticsProvider.get(), audioManagerProvider.get());
  }

  public static ChatbotOnboardingAnalyticsDirect_Factory create(
      Provider<AnalyticsController> analyticsProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new ChatbotOnboardingAnalyticsDirect_Factory(analyticsProvider, audioManagerProvider);
  }

  /**
   * Static builder for callers that already hold both collaborators. It does not touch the
   * providers.
   */
  public static ChatbotOnboardingAnalytics newInstance(AnalyticsController analytics,
      AudioManager audioManager) {
    return new ChatbotOnboardingAnalytics(analytics, audioManager);
  }
}
