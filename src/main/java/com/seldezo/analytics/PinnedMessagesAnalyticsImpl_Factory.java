/*
 * Builds PinnedMessageAnalytics objects in the same way as PinnedMessageAnalytics_Factory,
 * forwarding the AnalyticsController provider unresolved to each new instance.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinnedMessagesAnalyticsImpl_Factory implements Factory<PinnedMessageAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  public PinnedMessagesAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No dependency is looked up here; get() only wraps the stored provider in a fresh
   * PinnedMessageAnalytics.
   */
  @Override
  public PinnedMessageAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static PinnedMessagesAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new PinnedMessagesAnalyticsImpl_Factory(analyticsProvider);
  }

  public static PinnedMessageAnalytics newInstance(Provider<AnalyticsController> analytics) {
    return new PinnedMessageAnalytics(analytics);
  }
}
