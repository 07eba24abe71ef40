/*
 * Builds AppClosedTracker objects in the same way as AppClosedAnalyticsImpl_Factory. Both stored
 * providers are forwarded unresolved, so building a tracker triggers no lookup of the analytics
 * controller or the foreground activity tracker.
 */
package com.seldezo.analytics;

import com.seldezo.lifecycle.ForegroundActivityTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppClosedTracker_Factory implements Factory<AppClosedTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  public AppClosedTracker_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
  }

  /**
   * Each call constructs a new tracker, yet every tracker built by one factory shares the same two
   * Provider objects passed to create().
   */
  @Override
  public AppClosedTracker get() {
    return newInstance(analyticsProvider, foregroundActivityTrackerProvider);
  }

  public static AppClosedTracker_Factory create(Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new AppClosedTracker_Factory(analyticsProvider, foregroundActivityTrackerProvider);
  }

  /**
   * Static entry point for callers that already hold the two providers.
   */
  public static AppClosedTracker newInstance(Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new AppClosedTracker(analyticsProvider, foregroundActivityTrackerProvider);
  }
}
