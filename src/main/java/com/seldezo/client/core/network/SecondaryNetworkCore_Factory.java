/*
 * Builds SecondaryNetworkCore objects for Dagger. Each get takes the logger from its provider and
 * wraps the power manager provider in DoubleCheck.lazy, so the power manager is looked up only
 * when the core first needs it and then reused.
 */
package com.seldezo.client.core.network;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondaryNetworkCore_Factory implements Factory<SecondaryNetworkCore> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public SecondaryNetworkCore_Factory(Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public SecondaryNetworkCore get() {
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(powerManagerProvider));
  }

  public static SecondaryNetworkCore_Factory create(Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new SecondaryNetworkCore_Factory(loggerProvider, powerManagerProvider);
  }

  /**
   * Lets callers build a core directly with their own logger and lazy power manager, bypassing the
   * providers.
   */
  public static SecondaryNetworkCore newInstance(Logger logger, Lazy<PowerManager> powerManager) {
    return new SecondaryNetworkCore(logger, powerManager);
  }
}
