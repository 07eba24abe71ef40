/*
 * Supplies SubscriptionManagementTracker objects to Dagger. create wraps an AnalyticsController
 * provider, and each get call hands that provider, unresolved, to newInstance, which constructs a
 * new tracker.
 */
package com.seldezo.ui.iap;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionManagementAnalyticsImpl_Factory implements Factory<SubscriptionManagementTracker> {
  /**
   * Passed on as is and never resolved here, so building a tracker does not itself obtain an
   * AnalyticsController.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  public SubscriptionManagementAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionManagementTracker get() {
    return newInstance(analyticsProvider);
  }

  public static SubscriptionManagementAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new SubscriptionManagementAnalyticsImpl_Factory(analyticsProvider);
  }

  public static SubscriptionManagementTracker newInstance(
      Provider<AnalyticsController> analytics) {
    return new SubscriptionManagementTracker(analytics);
  }
}
