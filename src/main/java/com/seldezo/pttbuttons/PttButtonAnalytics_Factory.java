/*
 * Dagger factory that returns a new PttButtonAnalytics on each get(), built from a Lazy
 * AnalyticsController and a Time read from its provider during that call.
 */
package com.seldezo.pttbuttons;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonAnalytics_Factory implements Factory<PttButtonAnalytics> {
  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<Time> timeProvider;

  public PttButtonAnalytics_Factory(Provider<AnalyticsController> analyticsControllerProvider,
      Provider<Time> timeProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public PttButtonAnalytics get() {
    // Time is resolved before the constructor runs, while the controller provider is called at
    // most once per Lazy, on that Lazy's first get().
    return newInstance(DoubleCheck.lazy(analyticsControllerProvider), timeProvider.get());
  }

  public static PttButtonAnalytics_Factory create(
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Time> timeProvider) {
    return new PttButtonAnalytics_Factory(analyticsControllerProvider, timeProvider);
  }

  /**
   * Static entry point that skips the stored providers entirely.
   */
  public static PttButtonAnalytics newInstance(Lazy<AnalyticsController> analyticsController,
      Time time) {
    return new PttButtonAnalytics(analyticsController, time);
  }
}
