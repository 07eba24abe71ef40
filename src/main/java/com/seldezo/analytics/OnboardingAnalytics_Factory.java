/*
 * Builds OnboardingAnalyticsImpl objects exactly as OnboardingAnalyticsImpl_Factory does: the
 * AnalyticsController provider is stored at construction and resolved once per get() call.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingAnalytics_Factory implements Factory<OnboardingAnalyticsImpl> {
  private final Provider<AnalyticsController> apiConnectionProvider;

  public OnboardingAnalytics_Factory(Provider<AnalyticsController> apiConnectionProvider) {
    this.apiConnectionProvider = apiConnectionProvider;
  }

  /**
   * The constructor does no lookup; the controller is first requested here, and again on every
   * later call.
   */
  @Override
  public OnboardingAnalyticsImpl get() {
    return newInstance(apiConnectionProvider.get());
  }

  public static OnboardingAnalytics_Factory create(Provider<AnalyticsController> apiConnectionProvider) {
    return new OnboardingAnalytics_Factory(apiConnectionProvider);
  }

  public static OnboardingAnalyticsImpl newInstance(AnalyticsController apiConnection) {
    return new OnboardingAnalyticsImpl(apiConnection);
  }
}
