/*
 * Builds a new SubscriptionManagementTracker on every get call. The tracker receives the stored
 * AnalyticsController provider itself rather than a controller resolved from it.
 */
package com.seldezo.ui.iap;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionManagementTracker_Factory implements Factory<SubscriptionManagementTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * There is no null check, so a null provider is stored and later passed straight into each
   * tracker.
   */
  public SubscriptionManagementTracker_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionManagementTracker get() {
    return newInstance(analyticsProvider);
  }

  public static SubscriptionManagementTracker_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new SubscriptionManagementTracker_Factory(analyticsProvider);
  }

  public static SubscriptionManagementTracker newInstance(
      Provider<AnalyticsController> analytics) {
    return new SubscriptionManagementTracker(analytics);
  }
}
