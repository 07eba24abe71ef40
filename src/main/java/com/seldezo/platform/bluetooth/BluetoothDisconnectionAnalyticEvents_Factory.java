/*
 * Dagger factory yielding a BluetoothDisconnectionTracker; get() passes the held Provider itself,
 * not a resolved AnalyticsController, and builds a new tracker on every call.
 */
package com.seldezo.platform.bluetooth;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothDisconnectionAnalyticEvents_Factory
    implements Factory<BluetoothDisconnectionTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public BluetoothDisconnectionAnalyticEvents_Factory(Provider<AnalyticsController> analytics) {
    this.analyticsProvider = analytics;
  }

  @Override
  public BluetoothDisconnectionTracker get() {
    return newInstance(analyticsProvider);
  }

  public static BluetoothDisconnectionAnalyticEvents_Factory create(Provider<AnalyticsController> analytics) {
    return new BluetoothDisconnectionAnalyticEvents_Factory(analytics);
  }

  /**
   * Static entry point that builds the tracker without a factory instance.
   */
  public static BluetoothDisconnectionTracker newInstance(Provider<AnalyticsController> analytics) {
    return new BluetoothDisconnectionTracker(analytics);
  }
}
