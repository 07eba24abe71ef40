/*
 * Builds PairingAnalyticsReporter instances for Dagger. The constructor or create() stores a
 * Provider of AnalyticsController, and each get() call hands that Provider itself, not a resolved
 * controller, to a new reporter.
 */
package com.seldezo.ui.bluetoothpairing.analytics;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothPairingAnalyticEventsImpl_Factory implements Factory<PairingAnalyticsReporter> {
  private final Provider<AnalyticsController> analyticsProvider;

  public BluetoothPairingAnalyticEventsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PairingAnalyticsReporter get() {
    // Nothing is cached, so every get() returns a distinct reporter that shares the same Provider.
    return newInstance(analyticsProvider);
  }

  public static BluetoothPairingAnalyticEventsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new BluetoothPairingAnalyticEventsImpl_Factory(analyticsProvider);
  }

  public static PairingAnalyticsReporter newInstance(Provider<AnalyticsController> analyticsProvider) {
    return new PairingAnalyticsReporter(analyticsProvider);
  }
}
