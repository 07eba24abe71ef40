/*
 * Builds BleDeviceFetcher instances, each time asking the stored provider for a Logger and passing
 * it to the constructor.
 */
package com.seldezo.client.core;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceFetcher_Factory implements Factory<BleDeviceFetcher> {
  private final Provider<Logger> loggerProvider;

  public BleDeviceFetcher_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BleDeviceFetcher get() {
    return newInstance(loggerProvider.get());
  }

  public static BleDeviceFetcher_Factory create(Provider<Logger> loggerProvider) {
    return new BleDeviceFetcher_Factory(loggerProvider);
  }

  /**
   * Creates a fetcher from a Logger the caller already holds, with no provider involved.
   */
  public static BleDeviceFetcher newInstance(Logger logger) {
    return new BleDeviceFetcher(logger);
  }
}
