/*
 * Supplies TrialEngagementPushAnalytics objects to Dagger: create() stores the AnalyticsController
 * provider, and each get() call builds a fresh instance from it through newInstance.
 */
package com.seldezo.ui.iap.notificiation;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialEngagementPushAnalyticsFactory implements Factory<TrialEngagementPushAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  public TrialEngagementPushAnalyticsFactory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrialEngagementPushAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static TrialEngagementPushAnalyticsFactory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new TrialEngagementPushAnalyticsFactory(analyticsProvider);
  }

  /**
   * The Provider itself is passed on rather than an AnalyticsController, so nothing is fetched
   * from it while the object is built.
   */
  public static TrialEngagementPushAnalytics newInstance(
      Provider<AnalyticsController> analytics) {
    return new TrialEngagementPushAnalytics(analytics);
  }
}
