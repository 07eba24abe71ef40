/*
 * Builds TranscriptionsTracker objects in the same way as TranscriptionsAnalyticsImpl_Factory,
 * passing the AnalyticsController provider through unresolved.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscriptionsTracker_Factory implements Factory<TranscriptionsTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public TranscriptionsTracker_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TranscriptionsTracker get() {
    return newInstance(analyticsProvider);
  }

  public static TranscriptionsTracker_Factory create(Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsTracker_Factory(analyticsProvider);
  }

  /**
   * Static, so a caller holding a provider can build a tracker without creating this factory; each
   * call yields a new tracker.
   */
  public static TranscriptionsTracker newInstance(Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsTracker(analyticsProvider);
  }
}
