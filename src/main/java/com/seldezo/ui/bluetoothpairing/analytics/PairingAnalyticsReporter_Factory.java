/*
 * A Dagger Factory that yields a fresh PairingAnalyticsReporter on each get(). It passes along the
 * stored AnalyticsController Provider unresolved, so the reporter can fetch the controller itself
 * later.
 */
package com.seldezo.ui.bluetoothpairing.analytics;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingAnalyticsReporter_Factory implements Factory<PairingAnalyticsReporter> {
  private final Provider<AnalyticsController> analyticsProvider;

  public PairingAnalyticsReporter_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PairingAnalyticsReporter get() {
    return newInstance(analyticsProvider);
  }

  public static PairingAnalyticsReporter_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new PairingAnalyticsReporter_Factory(analyticsProvider);
  }

  /**
   * This static path lets callers build a reporter straight from any Provider, without making a
   * factory object.
   */
  public static PairingAnalyticsReporter newInstance(Provider<AnalyticsController> analyticsProvider) {
    return new PairingAnalyticsReporter(analyticsProvider);
  }
}
