/*
 * Creates a BleDeviceFetcher from a single Logger provider. Each get() resolves the logger at that
 * moment and returns a new fetcher.
 */
package com.seldezo.client.core;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothLeList_Factory implements Factory<BleDeviceFetcher> {
  private final Provider<Logger> loggerProvider;

  public BluetoothLeList_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static BluetoothLeList_Factory create(Provider<Logger> loggerProvider) {
    return new BluetoothLeList_Factory(loggerProvider);
  }

  public static BleDeviceFetcher newInstance(Logger logger) {
    return new BleDeviceFetcher(logger);
  }

  @Override
  public BleDeviceFetcher get() {
    // Nothing is cached here: two get() calls give two separate fetchers.
    return newInstance(loggerProvider.get());
  }
}
