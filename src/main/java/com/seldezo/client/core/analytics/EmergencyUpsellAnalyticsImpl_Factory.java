/*
 * Creates UpsellEventTracker instances for injection. Each get() fetches an AnalyticsController
 * from the provider and returns a new tracker built around it, while newInstance() builds a
 * tracker from a controller the caller already holds.
 */
package com.seldezo.client.core.analytics;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyUpsellAnalyticsImpl_Factory implements Factory<UpsellEventTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public EmergencyUpsellAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UpsellEventTracker get() {
    return newInstance(analyticsProvider.get());
  }

  public static EmergencyUpsellAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new EmergencyUpsellAnalyticsImpl_Factory(analyticsProvider);
  }

  public static UpsellEventTracker newInstance(AnalyticsController analytics) {
    return new UpsellEventTracker(analytics);
  }
}
