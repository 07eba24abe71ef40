/*
 * Dagger factory that creates a fresh PttButtonAnalytics on every get(), passing it a lazily
 * resolved AnalyticsController and a Time resolved during the call.
 */
package com.seldezo.pttbuttons;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonAddRemoveAnalyticsImpl_Factory implements Factory<PttButtonAnalytics> {
  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<Time> timeProvider;

  public PttButtonAddRemoveAnalyticsImpl_Factory(
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Time> timeProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public PttButtonAnalytics get() {
    // DoubleCheck.lazy delays the AnalyticsController lookup until the analytics object first asks
    // for it, then keeps that one result; a new Lazy is made on each get(), so each instance gets
    // its own.
    return newInstance(DoubleCheck.lazy(analyticsControllerProvider), timeProvider.get());
  }

  public static PttButtonAddRemoveAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Time> timeProvider) {
    return new PttButtonAddRemoveAnalyticsImpl_Factory(analyticsControllerProvider, timeProvider);
  }

  public static PttButtonAnalytics newInstance(Lazy<AnalyticsController> analyticsController,
      Time time) {
    return new PttButtonAnalytics(analyticsController, time);
  }
}
