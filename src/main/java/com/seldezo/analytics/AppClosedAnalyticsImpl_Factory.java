/*
 * Builds AppClosedTracker objects from an analytics controller provider and a foreground activity
 * tracker provider. Unlike the AI factories, get() passes the providers themselves rather than
 * their values. Nothing is resolved when a tracker is built, and any resolution is left to the
 * tracker.
 */
package com.seldezo.analytics;

import com.seldezo.lifecycle.ForegroundActivityTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppClosedAnalyticsImpl_Factory implements Factory<AppClosedTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  public AppClosedAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
  }

  @Override
  public AppClosedTracker get() {
    return newInstance(analyticsProvider, foregroundActivityTrackerProvider);
  }

  public static AppClosedAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new AppClosedAnalyticsImpl_Factory(analyticsProvider, foregroundActivityTrackerProvider);
  }

  /**
   * Takes providers, not resolved objects, so a direct caller of newInstance must supply Provider
   * wrappers as well.
   */
  public static AppClosedTracker newInstance(
      Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTracker) {
    return new AppClosedTracker(analyticsProvider, foregroundActivityTracker);
  }
}
