/*
 * Builds PinnedMessageAnalytics objects, handing each one the stored AnalyticsController provider
 * itself, so the controller is not resolved when the analytics object is built.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinnedMessageAnalytics_Factory implements Factory<PinnedMessageAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  public PinnedMessageAnalytics_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PinnedMessageAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static PinnedMessageAnalytics_Factory create(Provider<AnalyticsController> analyticsProvider) {
    return new PinnedMessageAnalytics_Factory(analyticsProvider);
  }

  /**
   * Every instance from one factory shares that single provider, though each call still creates a
   * new object.
   */
  public static PinnedMessageAnalytics newInstance(Provider<AnalyticsController> analyticsProvider) {
    return new PinnedMessageAnalytics(analyticsProvider);
  }
}
