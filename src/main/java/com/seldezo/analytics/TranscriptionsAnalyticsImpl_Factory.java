/*
 * Builds TranscriptionsTracker objects, giving each new tracker the stored AnalyticsController
 * provider rather than a resolved controller.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscriptionsAnalyticsImpl_Factory implements Factory<TranscriptionsTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public TranscriptionsAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is resolved during get(); its only work is constructing a tracker around the shared
   * provider, which every tracker from this factory receives.
   */
  @Override
  public TranscriptionsTracker get() {
    return newInstance(analyticsProvider);
  }

  public static TranscriptionsAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsAnalyticsImpl_Factory(analyticsProvider);
  }

  public static TranscriptionsTracker newInstance(
      Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsTracker(analyticsProvider);
  }
}
