/*
 * Supplies OfflineMessageAnalytics objects for dependency injection: get() resolves the
 * AnalyticsController provider and passes the controller to newInstance, which constructs the
 * analytics object directly.
 */
package com.seldezo.history;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineMessageAnalytics_Factory implements Factory<OfflineMessageAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  public OfflineMessageAnalytics_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OfflineMessageAnalytics get() {
    // A new OfflineMessageAnalytics is built on every call, and the factory keeps no instance
    // between calls.
    return newInstance(analyticsProvider.get());
  }

  public static OfflineMessageAnalytics_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new OfflineMessageAnalytics_Factory(analyticsProvider);
  }

  public static OfflineMessageAnalytics newInstance(AnalyticsController analytics) {
    return new OfflineMessageAnalytics(analytics);
  }
}
