/*
 * Dagger factory that hands its AnalyticsController provider, unresolved, to a new
 * BluetoothDisconnectionTracker on each get() call.
 */
package com.seldezo.platform.bluetooth;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothDisconnectionTracker_Factory implements Factory<BluetoothDisconnectionTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public BluetoothDisconnectionTracker_Factory(Provider<AnalyticsController> analytics) {
    this.analyticsProvider = analytics;
  }

  @Override
  public BluetoothDisconnectionTracker get() {
    return newInstance(analyticsProvider);
  }

  public static BluetoothDisconnectionTracker_Factory create(Provider<AnalyticsController> analytics) {
    return new BluetoothDisconnectionTracker_Factory(analytics);
  }

  /**
   * Static entry point that builds the tracker directly from the given provider.
   */
  public static BluetoothDisconnectionTracker newInstance(Provider<AnalyticsController> analytics) {
    return new BluetoothDisconnectionTracker(analytics);
  }
}
