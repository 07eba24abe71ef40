/*
 * Builds TrialEngagementPushAnalytics objects for Dagger in the same way as
 * TrialEngagementPushAnalyticsFactory in this package. The AnalyticsController provider is stored
 * at construction or through create(), and each get() call makes a new instance from it, so
 * nothing is cached.
 */
package com.seldezo.ui.iap.notificiation;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialEngagementPushNotificationAnalyticImpl_Factory implements Factory<TrialEngagementPushAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  public TrialEngagementPushNotificationAnalyticImpl_Factory(
      Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrialEngagementPushAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static TrialEngagementPushNotificationAnalyticImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new TrialEngagementPushNotificationAnalyticImpl_Factory(analyticsProvider);
  }

  /**
   * The provider is forwarded unresolved; no AnalyticsController is requested during construction.
   */
  public static TrialEngagementPushAnalytics newInstance(
      Provider<AnalyticsController> analytics) {
    return new TrialEngagementPushAnalytics(analytics);
  }
}
