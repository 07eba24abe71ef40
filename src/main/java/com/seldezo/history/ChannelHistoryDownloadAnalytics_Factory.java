/*
 * Dagger factory that builds a new OfflineMessageAnalytics from an AnalyticsController on each
 * get, resolving the controller provider at that moment.
 */
package com.seldezo.history;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelHistoryDownloadAnalytics_Factory implements Factory<OfflineMessageAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Only stores the provider; it is first resolved in get.
   */
  public ChannelHistoryDownloadAnalytics_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OfflineMessageAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static ChannelHistoryDownloadAnalytics_Factory create(Provider<AnalyticsController> analyticsProvider) {
    return new ChannelHistoryDownloadAnalytics_Factory(analyticsProvider);
  }

  /**
   * Builds from an already resolved controller and bypasses the provider.
   */
  public static OfflineMessageAnalytics newInstance(AnalyticsController analytics) {
    return new OfflineMessageAnalytics(analytics);
  }
}
