/*
 * Builds OnboardingAnalyticsImpl objects from an AnalyticsController provider held in
 * apiConnectionProvider. Unlike the tracker factories, get() resolves the provider and passes the
 * resolved controller to the constructor.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingAnalyticsImpl_Factory implements Factory<OnboardingAnalyticsImpl> {
  private final Provider<AnalyticsController> apiConnectionProvider;

  public OnboardingAnalyticsImpl_Factory(
      Provider<AnalyticsController> apiConnectionProvider) {
    this.apiConnectionProvider = apiConnectionProvider;
  }

  @Override
  public OnboardingAnalyticsImpl get() {
    return newInstance(apiConnectionProvider.get());
  }

  public static OnboardingAnalyticsImpl_Factory create(
      Provider<AnalyticsController> apiConnectionProvider) {
    return new OnboardingAnalyticsImpl_Factory(apiConnectionProvider);
  }

  /**
   * Each call constructs a new instance around whatever controller is passed in.
   */
  public static OnboardingAnalyticsImpl newInstance(AnalyticsController apiConnection) {
    return new OnboardingAnalyticsImpl(apiConnection);
  }
}
